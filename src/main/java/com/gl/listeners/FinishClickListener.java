/*
 * Click handler that finishes the activity it was built with whenever the clicked view is tapped.
 */
package com.gl.listeners;

import android.view.View;

import com.feiin.wxapi.WXPayEntryActivity;

public class FinishClickListener implements android.view.View.OnClickListener {
	
	final WXPayEntryActivity activity;
	public FinishClickListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}

}
