/*
 * One helper shows a ProgressDialog whose cancel becomes a back key press on the activity; the
 * other turns "k=v" pieces of a delimited string into a JSONObject.
 */
package com.gl.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONObject;

public class DialogHelper {
    public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        // context must be an Activity or this cast throws ClassCastException.
        dialog.setOnCancelListener(new ProgressCancelListener((Activity) context));
        dialog.show();
        return dialog;
    }

    /**
     * @method 功能：将分割的字符串格式化成JSON格式.
     * @param	data		待解析的字符串.
     * @param	strRegex	分隔符(正则表达式).
     * @return
     */
	public static JSONObject parseParams(String data, String strRegex) {
		JSONObject jSon = new JSONObject();

		try {
			String[] results = data.split(strRegex);
			String[] strResult;
			int leng = results.length;

			int count = 0;
			while (leng > count) {
				strResult = results[count].split("=");
				// The value is everything after the first '=', so "a=b=c" maps a to "b=c" and a
				// piece without '=' maps to ""; an exception stops parsing but keeps keys already
				// read.
				jSon.put(strResult[0], results[count].substring(Math.min(strResult[0].length() + 1, results[count].length())));
				++ count;
			}
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		return jSon;
	}
}
