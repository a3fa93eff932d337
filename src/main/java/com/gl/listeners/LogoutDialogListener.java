/*
 * Logout confirmation handler. It blanks the stored account id, password, phone number and contact
 * number, and sets the logout-button flag. It resets the VIP validity, the registration award
 * values and the rich message group, sort and total. It then clears local data, resets the
 * application's user state and uploads action stats. Every button runs this because which is
 * ignored.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.me.KcAccountActivity;
import com.guoling.base.application.KcApplication;

public class LogoutDialogListener implements DialogInterface.OnClickListener{
	final KcAccountActivity activity;
	
	public LogoutDialogListener(KcAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PreferenceUtil.putString(KcAccountActivity.getContext(activity),
				"PREFS_ID_OF_KC", "");
		PreferenceUtil.putString(KcAccountActivity.getContext(activity),
				"PREFS_PASSWORD_OF_KC", "");
		PreferenceUtil.putString(KcAccountActivity.getContext(activity),
				"PREFS_PHONE_NUMBER", "");
		// 联系人信息
		PreferenceUtil.putString(KcAccountActivity.getContext(activity),
				"JKey_PBPhoneNumber", "");
		PreferenceUtil.putBoolean(KcAccountActivity.getContext(activity),
				PreferenceUtil.keyLogoutButton, true);
		PreferenceUtil.putString(KcAccountActivity.getContext(activity),
				"VipValidtime", "");
		PreferenceUtil.putBoolean(KcAccountActivity.getContext(activity),
				"RegAwardSwitch", true);
		PreferenceUtil.putString(KcAccountActivity.getContext(activity),
				"RegSurplus", "0");
		PreferenceUtil.putString(KcAccountActivity.getContext(activity), "jkey_richmessage_groupid",
				"0");
		PreferenceUtil.putString(KcAccountActivity.getContext(activity), "jkey_richmessage_sortid",
				"0");
		// With this total at 0, the information screens' load-more checks stop passing for any
		// list that has at least one row, until a new total is stored.
		PreferenceUtil.putInt(KcAccountActivity.getContext(activity), "jkey_richmessage_all_no",
				0);

		// All preferences above are written before the local data clear and user state reset run.
		LocalDataCleaner.clearLocalData(KcAccountActivity.getContext(activity));
		KcApplication.getInstance().clearUserState();
		ApiClient.uploadActionStats(KcAccountActivity.getContext(activity));

	}

}
