/*
 * Handles messages for WXPayEntryActivity. A message with what 10 sets the activity's result text
 * view to msg.obj, which must be a String or the cast throws; every other code is ignored.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.feiin.wxapi.WXPayEntryActivity;

public class WXPayHandler extends Handler {
	final WXPayEntryActivity activity;

	public WXPayHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			WXPayEntryActivity.getResultTextView(this.activity).setText(
					(String) msg.obj);
			break;
		}
	}
}
