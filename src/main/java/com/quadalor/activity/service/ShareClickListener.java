/*
 * Joins the selected contacts' numbers with commas and sends them to "user/share_send". A one-shot
 * receiver for the share action closes the progress dialog and shows the outcome. On result "0" it
 * also broadcasts "ACTION.UPDATE_REDPACKETBALANCE", so the screen's balance is asked for again.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import com.jalveto.R;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;

import java.util.Hashtable;

/**
 * Shares the red packet with the selected contacts (their numbers, separated by commas); on
 * success the screen's balance is refreshed through "ACTION.UPDATE_REDPACKETBALANCE".
 */
public class ShareClickListener implements View.OnClickListener {
	private static final String ACTION = "com.kc.logic.share_redpacket";
	private final KcRedPacketShareActivity activity;

	public ShareClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A comma goes before every number but the first, so A, B and C become "A,B,C". An empty
		// selection sends an empty string.
		StringBuilder phones = new StringBuilder();
		for (Object contact : activity.selectedContacts) {
			if (phones.length() > 0) {
				phones.append(',');
			}
			phones.append(((KcContactItem) contact).mContactPhoneNumber);
		}
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("phones", phones.toString());
		activity.loadProgressDialog(activity.getString(R.string.redpack_share_sending));
		// The receiver removes itself on its first reply, so each tap handles exactly one answer.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				activity.unregisterReceiver(this);
				activity.dismissProgressDialog();
				String text;
				try {
					JSONObject reply = new JSONObject(intent.getStringExtra("msg"));
					// Only "0" triggers the balance refresh; any other result shows the server's
					// reason.
					if ("0".equals(reply.getString("result"))) {
						text = activity.getString(R.string.redpack_share_success);
						activity.sendBroadcast(new Intent("ACTION.UPDATE_REDPACKETBALANCE"));
					} else {
						text = reply.getString("reason");
					}
				} catch (JSONException e) {
					// Unparseable replies, or replies missing a key, show the busy message.
					text = activity.getString(R.string.servicer_busying);
				}
				activity.mToast.show(text, Toast.LENGTH_SHORT);
			}
		}, new IntentFilter(ACTION));
		// The request starts only after the receiver is registered, so its reply is not missed.
		KcCoreService.requstServiceMethod(activity, "user/share_send", params, ACTION, "uid");
	}
}
