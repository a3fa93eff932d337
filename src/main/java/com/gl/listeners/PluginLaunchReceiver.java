/*
 * Starts PluginProxyActivity when a broadcast carries a non-empty "pluginLocation" extra, passing
 * that location on with IsPluginActivity set to true. A broadcast with no extras, or with a null
 * or empty location, does nothing.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.guoling.dynamictest.plugin.PluginProxyActivity;

/**
 * 启动插件广播接收器
 */
public class PluginLaunchReceiver extends BroadcastReceiver {
	final KcMakeMoneyActivity activity;
	public PluginLaunchReceiver(KcMakeMoneyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		if (b != null) {

			String pluginLocation = b.getString("pluginLocation");
			if (pluginLocation != null && pluginLocation.length() > 0) {
				Intent in = new Intent(KcMakeMoneyActivity.getContext(activity),
						PluginProxyActivity.class);
				in.putExtra("pluginLocation", pluginLocation);
				in.putExtra("IsPluginActivity", true);
				// The screen is started from the make-money activity, so it opens in that
				// activity's task.
				activity.startActivity(in);
			}

		}
	}

}
