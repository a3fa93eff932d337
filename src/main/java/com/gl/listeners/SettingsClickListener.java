package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.widgets.CustomDialogActivity;

/**
 * Opens the system settings page when the dialog's action type is SETTINGS.
 */
public class SettingsClickListener implements View.OnClickListener{
	final CustomDialogActivity activity;

	private SettingsClickListener(CustomDialogActivity customDialogActivity) {
		this.activity = customDialogActivity;
	}

	/**
	 * The second argument is unused; this only forwards to the private constructor.
	 */
	public SettingsClickListener(CustomDialogActivity customDialogActivity, SettingsClickListener ignored) {
		this(customDialogActivity);
	}

	@Override
	public void onClick(View v) {
		 if(AppUtils.isFastClick()){
			 return;
		 }
		// The flag is set before the type check, so it is recorded even when the type is not
		// SETTINGS and nothing else happens.
		CustomDialogActivity.setClickFlag(activity,1);
		if(CustomDialogActivity.getActionType(activity) == ActionType.SETTINGS){//系统设置
			activity.finish();
			//setting page action
			Intent it = new Intent("android.settings.SETTINGS");
			activity.startActivity(it);
		}
	}

}
