/*
 * Finishes the dialog activity on click, unless AppUtils.isFastClick returns true.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.widgets.CustomDialogActivity;

public class CloseClickListener implements View.OnClickListener{
	final CustomDialogActivity activity;

	private CloseClickListener(CustomDialogActivity customDialogActivity) {
		this.activity = customDialogActivity;
	}

	/**
	 * Public entry point that delegates to the private constructor; its second argument is not
	 * stored.
	 */
	public CloseClickListener(CustomDialogActivity customDialogActivity, CloseClickListener ignored) {
		this(customDialogActivity);
	}

	@Override
	public void onClick(View v) {
		 if(AppUtils.isFastClick()){
			 return;
		 }
		activity.finish();
	}

}
