/*
 * Shows the profile fragment's red dot on the action_my_show_red broadcast, but only when the dot
 * view exists.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.fragment.KcMyselfFragment;

public class RedDotReceiver extends BroadcastReceiver {
	
	final KcMyselfFragment myselfFragment;

	public RedDotReceiver(KcMyselfFragment myselfFragment) {
		this.myselfFragment = myselfFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An action that NetworkUtils.isEmpty reports as empty is replaced by an empty string
		// before the comparison.
		String action = NetworkUtils.isEmpty(intent.getAction()) ? "" : intent.getAction();
        if (action.equals("action_my_show_red") && myselfFragment.redDot != null) {
        	myselfFragment.redDot.show();
        }
	}

}
