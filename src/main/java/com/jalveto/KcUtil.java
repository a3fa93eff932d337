package com.jalveto;

import android.content.Context;
import android.content.Intent;

import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;

import java.util.Hashtable;

/**
 * The program's shared helpers.
 */
public class KcUtil {
	/** Sends the user actions recorded in Resource to the server and clears them. */
	public static void PostCountAction(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		synchronized (Resource.class) {
			params.put("actions", Resource.allJsonArrayObject.toString());
			Resource.allJsonArrayObject = new org.json.JSONArray();
		}
		KcCoreService.requstServiceMethod(context, "statistic/count", params,
				DfineAction.ACTION_MONITOR_THE_USER_CLICKS, "uid");
	}

	/** Tells the server that the push message pushId was opened. */
	public static void StartfeedBack(Context context, String pushId) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("push_id", pushId);
		KcCoreService.requstServiceMethod(context, "statistic/push_feedback", params,
				"com.kc.logic.push_feedback", "uid");
	}

	/** The latest recharge promotion text (pref RechargeTypeInfo), "" when there is none. */
	public static String getPayInfo(Context context) {
		return KcUserConfig.getDataString(context, KcUserConfig.JKey_RechargeTypeInfo);
	}

	/** Opens the app's screen whose class name is link ("in" links of notices), as a new task if newTask. */
	public static void showActivity(String link, boolean newTask, Context context) {
		Intent intent = new Intent().setClassName(context, link);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
