/*
 * Closes the dialog activity when clicked, but does nothing for clicks on which
 * AppUtils.isFastClick returns true.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.widgets.CustomDialogActivity;

public class DismissClickListener implements View.OnClickListener{
	final CustomDialogActivity activity;

	public DismissClickListener(CustomDialogActivity customDialogActivity) {
		this.activity = customDialogActivity;
	}

	@Override
	public void onClick(View v) {
		 if(AppUtils.isFastClick()){
			 return;
		 }
		activity.finish();
	}

}
