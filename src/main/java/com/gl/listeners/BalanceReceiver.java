/*
 * Converts a balance JSON broadcast into one Message for the balance activity's handler. On result
 * "0" it sends minutes with a minutes suffix, plus the save amount divided by 100 with a yuan
 * suffix, under what 92. Otherwise it sends the server's reason or the busy string under what 93.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.guoling.base.activity.me.KcBalanceActivity;
import com.jalveto.R;

import org.json.JSONObject;

public class BalanceReceiver extends BroadcastReceiver {
	final KcBalanceActivity activity;

	public BalanceReceiver(KcBalanceActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");

		Message message = KcBalanceActivity.getHandler(activity).obtainMessage();
		Bundle data = new Bundle();
		try {
			JSONObject obj = new JSONObject(msg);
			String result = obj.getString("result");
			if ("0".equals(result)) {
				data.putString("minutes",
						obj.getString("minutes") + "分钟");
				// For example, save "1250" becomes 12.5 followed by the yuan suffix; a non-numeric
				// value throws into the catch.
				data.putString(
						"save",
						Double.valueOf(obj.getString("save")) / 100
								+ "元");
				message.what = 92;
			} else {
				// On -99 while no connection is reported, nothing is sent.
				if ("-99".equals(result) && !NetworkUtils.isNetworkConnected(KcBalanceActivity.getContext(activity))) {
					return;
				}
				data.putString("msg", obj.getString("reason"));
				message.what = 93;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString(
					"msg",
					activity.getResources().getString(
							R.string.servicer_busying));
			message.what = 93;
		}
		message.setData(data);
		KcBalanceActivity.getHandler(activity).sendMessage(message);
	}
}
