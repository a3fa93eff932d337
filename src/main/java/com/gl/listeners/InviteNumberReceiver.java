/*
 * Parses the JSON in the msg extra for the invite-number action and compares its count with the
 * last count stored in preferences. A larger count sends message 200 to the profile fragment's
 * handler, while an equal or smaller count, or a non-zero result, sends 201. The new count is then
 * stored, so the next broadcast compares against it.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.fragment.KcMyselfFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteNumberReceiver extends BroadcastReceiver {
	
	final KcMyselfFragment myselfFragment;

	public InviteNumberReceiver(KcMyselfFragment myselfFragment) {
		this.myselfFragment = myselfFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String msg = intent.getStringExtra("msg");
		try {
			// JSON that fails to parse, or that lacks result or count, ends in the catch below
			// before any message is sent.
			JSONObject json = new JSONObject(msg);
			if (action != null && action.equals("com.guoling.action.invite.number")) {
				String state = json.getString("result");
				if (state.equals("0")) {
					int invite = json.getInt("count");
					// For example, a stored "3" and a count of 5 send message 200, and then "5" is
					// stored.
					if (invite > Integer.parseInt(PreferenceUtil.getStringOrDefault(context, "jkey_invite_number", "0"))) {
						myselfFragment.handler.sendEmptyMessage(200);
					} else {
						myselfFragment.handler.sendEmptyMessage(201);
					}
					PreferenceUtil.putString(context, "jkey_invite_number", json.getString("count"));
				} else {
					myselfFragment.handler.sendEmptyMessage(201);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
