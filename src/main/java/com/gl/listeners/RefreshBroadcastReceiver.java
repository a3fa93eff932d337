/*
 * Turns any received broadcast, whatever its action, into an empty message 103 on the dial
 * fragment's handler. The refresh work then runs on that handler's thread.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 收到广播后通知拨号界面刷新
 */
public class RefreshBroadcastReceiver extends BroadcastReceiver {
    final KcDialFragment fragment;

	public RefreshBroadcastReceiver(KcDialFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.fragment.mHandler.sendEmptyMessage(103);
	}
}
