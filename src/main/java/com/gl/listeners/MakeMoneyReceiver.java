/*
 * Broadcast receiver that refreshes the make-money activity's page on every intent it gets; the
 * intent's action and extras are never read.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.activity.me.KcMakeMoneyActivity;

public class MakeMoneyReceiver extends BroadcastReceiver{
	final KcMakeMoneyActivity activity;
	public MakeMoneyReceiver(KcMakeMoneyActivity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KcMakeMoneyActivity.refreshPage(activity);
	}

}
