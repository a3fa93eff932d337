/*
 * Handler for the pay entry activity. For what 10 it puts the String in msg.obj into the result
 * text; it ignores every other code.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.feiin.wldh.wxapi.WXPayEntryActivity;

public class PayStatusHandler extends Handler{
	final WXPayEntryActivity activity;
	public PayStatusHandler(WXPayEntryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
			case 10:
	          	WXPayEntryActivity.getResultText(activity).setText((String)msg.obj);
				break;
		}
	}

}
