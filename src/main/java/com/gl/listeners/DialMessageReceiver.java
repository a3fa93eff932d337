/*
 * Turns any received broadcast into message 104 on the dial fragment's handler, so the reaction
 * runs on the handler's thread rather than inside onReceive.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.fragment.KcDialFragment;

public class DialMessageReceiver extends BroadcastReceiver {
	
	final KcDialFragment dialFragment;

	public DialMessageReceiver(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dialFragment.handler.sendEmptyMessage(104);
	}
	
}
