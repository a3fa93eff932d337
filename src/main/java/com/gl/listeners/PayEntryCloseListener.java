/*
 * Closes the WXPayEntryActivity it was built with by calling finish() on it when the attached view
 * is clicked.
 */
package com.gl.listeners;

import android.view.View;

import com.fourcall.wxapi.WXPayEntryActivity;

public class PayEntryCloseListener implements View.OnClickListener {

	final WXPayEntryActivity activity;

	public PayEntryCloseListener(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
