/*
 * Runs when it receives a broadcast, which its comment names as "ACTION.UPDATE_REDPACKETBALANCE".
 * It shows a progress dialog, registers a one-shot receiver for
 * "com.kc.logic.search_share_balance", and requests "user/share_acct". The reply is passed to the
 * share screen's handleKcBroadcast.
 */
package com.quadalor.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalveto.R;
import com.quadalor.base.KcCoreService;

/**
 * On "ACTION.UPDATE_REDPACKETBALANCE" asks for the red packet balance again; the reply goes, once,
 * to the share screen as its first one did.
 */
public class RedPacketBalanceReceiver extends BroadcastReceiver {
	private final KcRedPacketShareActivity activity;

	public RedPacketBalanceReceiver(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadProgressDialog(activity.getString(R.string.redpack_share_balance_loading));
		// A new receiver is registered for each request and removes itself on its first reply.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent reply) {
				// Unregistering first means a second reply with the same action is not handled
				// twice by this receiver.
				activity.unregisterReceiver(this);
				activity.handleKcBroadcast(context, reply);
			}
		}, new IntentFilter("com.kc.logic.search_share_balance"));
		KcCoreService.requstServiceMethod(activity, "user/share_acct", null, "com.kc.logic.search_share_balance", "uid");
	}
}
