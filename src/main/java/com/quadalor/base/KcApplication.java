/*
 * Sets the static instance before anything else, so getInstance and getContext work for code run
 * afterwards, then fills the default preferences and loads the stored notices and calls into
 * KcCoreService's lists. Screens registered with addActivity are held until exit finishes them
 * all.
 */
package com.quadalor.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.jalveto.DfineAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object: keeps the screens that added themselves, so that exit can finish them.
 */
public class KcApplication extends Application {
	private static KcApplication instance;
	/**
	 * Holds the screens until exit clears it.
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		fillDfinePreferences();
		KcCoreService.loadNotices(this);
		KcCoreService.loadCallLogs(this);
	}

	/** First start: the Dfine* preferences take DfineAction's values where they are unset. */
	private void fillDfinePreferences() {
		// Each row pairs a preference key with its DfineAction default.
		String[][] values = { { KcUserConfig.JKey_WAPURI, DfineAction.WAPURI },
				{ KcUserConfig.JKey_Addrurl, DfineAction.addrurl }, { KcUserConfig.JKey_Pv, DfineAction.pv },
				{ KcUserConfig.JKey_NewKey, DfineAction.new_key }, { KcUserConfig.JKey_Key, DfineAction.key },
				{ KcUserConfig.JKey_Brandid, DfineAction.brandid },
				{ KcUserConfig.JKey_Uri_prefix, DfineAction.uri_prefix }, { KcUserConfig.JKey_V, DfineAction.v },
				{ KcUserConfig.JKey_Invite, DfineAction.invite }, { KcUserConfig.JKey_Product, DfineAction.product },
				{ KcUserConfig.JKey_DefaultResult, DfineAction.defaultResult },
				{ KcUserConfig.JKey_AUTO_REG_MARK, DfineAction.AUTO_REG_MARK },
				{ KcUserConfig.JKey_PhoneNumberUrl, DfineAction.phoneNumberUrl },
				{ KcUserConfig.JKey_ProjectAUTHORITY, DfineAction.projectAUTHORITY },
				{ KcUserConfig.JKey_GoMainAction, DfineAction.goMainAction },
				{ KcUserConfig.JKey_ACTION_SENDSUCCESSREGITMSG, DfineAction.ACTION_SENDSUCCESSREGITMSG },
				{ KcUserConfig.JKey_ACTION_SHOW_CALLLOG, DfineAction.ACTION_SHOW_CALLLOG },
				{ KcUserConfig.JKey_ACTION_SHOW_DIALOG, DfineAction.ACTION_SHOW_DIALOG },
				{ KcUserConfig.JKey_ACTION_SHOW_NOTICE, DfineAction.ACTION_SHOW_NOTICE },
				{ KcUserConfig.JKey_ACTION_SHOW_NOTICEACTIVITY, DfineAction.ACTION_SHOW_NOTICEACTIVITY },
				{ KcUserConfig.JKey_ACTION_UPDATENOTICENUM, DfineAction.ACTION_UPDATENOTICENUM },
				{ KcUserConfig.JKey_ACTION_UPDATETIPSCONTENT, DfineAction.ACTION_UPDATETIPSCONTENT },
				{ KcUserConfig.JKey_CURRENT_LOGD_CONTACTLISTACTION, DfineAction.CURRENT_LOGD_CONTACTLISTACTION },
				{ KcUserConfig.JKey_REFERSHLISTACTION, DfineAction.REFERSHLISTACTION },
				{ KcUserConfig.JKey_ACTION_RECHARGE_INFO, DfineAction.ACTION_RECHARGE_INFO },
				{ KcUserConfig.JKey_ACTION_LOAD_NOTICE, DfineAction.ACTION_LOAD_NOTICE } };
		for (String[] value : values) {
			// A string preference counts as unset when it reads as empty, so a stored empty value
			// is replaced at the next start, while any non-empty value is kept.
			if (KcUserConfig.getDataString(this, value[0]).length() == 0) {
				KcUserConfig.setData(this, value[0], value[1]);
			}
		}
		String[] flags = { KcUserConfig.JKey_DirectPhone, KcUserConfig.JKey_IsOpenDetectionServer,
				KcUserConfig.JKey_IsLoadRrechargePackage };
		boolean[] flagValues = { DfineAction.directphone, DfineAction.isOpenDetectionServer,
				DfineAction.isLoadRrechargePackage };
		for (int i = 0; i < flags.length; i++) {
			// Booleans are checked with contains, since reading a stored false cannot tell it
			// apart from an unset key.
			if (!getSharedPreferences(KcUserConfig.PREFS_NAME, MODE_PRIVATE).contains(flags[i])) {
				KcUserConfig.setData(this, flags[i], flagValues[i]);
			}
		}
	}

	/**
	 * Null until onCreate has run.
	 */
	public static KcApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public void addActivity(Activity activity) {
		// An activity added twice is kept only once, so exit finishes it once.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/** Finishes every screen that was added. */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Emptied after finishing, so a later exit touches only the screens added since.
		activityList.clear();
	}
}
