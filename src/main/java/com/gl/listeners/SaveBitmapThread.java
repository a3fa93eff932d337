/*
 * Writes a bitmap as a PNG into the activity's image directory on a background thread, then asks
 * the media scanner to index the file. It reports the outcome to the activity's handler under what
 * 101, with a success or retry text in the "msg" bundle entry.
 */
package com.gl.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.guoling.base.activity.me.KcFocusOnWeChatActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveBitmapThread extends Thread{
	final KcFocusOnWeChatActivity activity;

	private final String fileName;
	private final Bitmap bitmap;

	
	public SaveBitmapThread(KcFocusOnWeChatActivity activity,String fileName,Bitmap bitmap){
		this.activity = activity;
		this.fileName = fileName;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		Bundle bd = new Bundle();
		try {
			File dir = new File(activity.imageDir);
			if (!dir.exists()) {
				// mkdir creates only the final directory level; if the directory cannot be made,
				// opening the file below throws and the retry text is sent.
				dir.mkdir();
			}

			// imageDir is joined directly to fileName, so it needs a trailing separator.
			File file = new File(activity.imageDir + fileName);
			try (OutputStream os = new BufferedOutputStream(
					new FileOutputStream(file))) {
				// PNG is lossless, so compress ignores the quality value 80.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, os);
				os.flush();
			}
			bd.putString("msg", "保存成功！");
			msg.setData(bd);
			Intent mediaScanIntent;
			mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(file);
			mediaScanIntent.setData(contentUri);
			KcFocusOnWeChatActivity.getContext(activity).sendBroadcast(mediaScanIntent);
		} catch (IOException e) {
			e.printStackTrace();
			bd.putString("msg", "保存异常！请重试");
			msg.setData(bd);
		}
		msg.what = 101;
		KcFocusOnWeChatActivity.getHandler(activity).sendMessage(msg);
	}
}
