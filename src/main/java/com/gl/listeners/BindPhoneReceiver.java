/*
 * Forwards a broadcast to the bind-phone screen: onReceive reacts only to the action
 * "action.mo_rb", calling KcBindPhoneActivity.onMoReceived with the stored activity and 0; a null
 * or other action is ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.activity.login.KcBindPhoneActivity;

/**
 * 接收 action.mo_rb 广播
 */
public class BindPhoneReceiver extends BroadcastReceiver{

    final KcBindPhoneActivity activity;

	public BindPhoneReceiver(KcBindPhoneActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	    if("action.mo_rb".equals(intent.getAction())){
	          KcBindPhoneActivity.onMoReceived(activity,0);
	    }
	}
}
