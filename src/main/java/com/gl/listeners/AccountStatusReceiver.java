/*
 * Turns a JSON broadcast about the caller-display service into one Message for the account
 * activity's handler. onReceive parses the "msg" extra and stores status, flag and renewal time in
 * the activity's result bundle. It picks the message code from the activity's receiver flag (1, 2
 * or 5). A failed result sends the server's reason, and any parse error sends the busy string;
 * both use what 93.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.guoling.base.activity.me.KcAccountActivity;
import com.jalveto.R;

import org.json.JSONObject;

/**
 * 启动或停用 我的来电 广播接收器
 */
public class AccountStatusReceiver extends BroadcastReceiver {
	final KcAccountActivity activity;
	public AccountStatusReceiver(KcAccountActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");

		Message message = KcAccountActivity.getHandler(activity).obtainMessage();
		// The result bundle is replaced before parsing, so a failure leaves it empty instead of
		// holding the previous cidData.
		KcAccountActivity.setResultBundle(activity,new Bundle());
		Bundle data = new Bundle();
		try {
			JSONObject obj = new JSONObject(msg);
			String result = obj.getString("result");
			if ("0".equals(result)) {
				// A non-numeric status throws here and falls into the catch, which yields what 93
				// with the busy text.
				int status = Integer.parseInt(obj.getString("status"));
				String statusStr = obj.getString("status");
				String flag = obj.getString("flag");
				String keepTime = obj.getString("renewal_time");
				// Any non-zero status records that the service was opened and stores the renewal
				// time, whatever the receiver flag is.
				if (status != 0) {
					PreferenceUtil.putBoolean(KcAccountActivity.getContext(activity), 
							"IsHadOpenedCallDispaly", true);
					PreferenceUtil.putString(KcAccountActivity.getContext(activity),
							"ValidityTime", obj.getString("renewal_time"));
				}
				String[] cidData = new String[] { statusStr, flag, keepTime };
				KcAccountActivity.getResultBundle(activity).putStringArray("cidData", cidData);

				// With any flag other than 1, 2 or 5, what keeps the obtained Message's default of
				// 0 and data carries no msg entry.
				if (KcAccountActivity.getReceiverFlag(activity) == 1) {
					KcAccountActivity.setCallerIdStatus(activity,status);
					message.what = 92;
				} else if (KcAccountActivity.getReceiverFlag(activity) == 2) {
					PreferenceUtil.putBoolean(KcAccountActivity.getContext(activity),
							"IsHadOpenedCallDispaly", true);
					PreferenceUtil.putString(KcAccountActivity.getContext(activity), 
							"ValidityTime", obj.getString("renewal_time"));
					KcAccountActivity.setCallerIdStatus(activity,status);
					data.putString(
							"msg",
							activity.getResources().getString(
									R.string.call_display_haveopen));
					message.what = 13;
				} else if (KcAccountActivity.getReceiverFlag(activity) == 5) {
					KcAccountActivity.setCallerIdStatus(activity,status);
					data.putString(
							"msg",
							activity.getResources().getString(
									R.string.call_display_haveclose));
					message.what = 13;
				}
			} else {
				// A -99 result while the network check reports no connection returns early, so the
				// handler receives nothing for this broadcast.
				if ("-99".equals(result) && !NetworkUtils.isNetworkConnected(KcAccountActivity.getContext(activity))) {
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
		// Every path except that early return reaches here, so the handler gets exactly one
		// message per broadcast.
		message.setData(data);
		KcAccountActivity.getHandler(activity).sendMessage(message);
	}
}
