/*
 * On any received broadcast, refreshes the dial fragment through the static
 * KcDialFragment.refreshDial helper; the intent's action and extras are not read.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.fragment.KcDialFragment;

public class DialRefreshReceiver extends BroadcastReceiver {
	
	final KcDialFragment dialFragment;

	public DialRefreshReceiver(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KcDialFragment.refreshDial(dialFragment);
	}

}
