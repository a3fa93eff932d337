/*
 * Forwards every message to the dial fragment's handleMessage and returns false, so the Handler's
 * own handleMessage still runs afterwards.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.guoling.base.fragment.KcDialFragment;

public class DialHandlerCallback implements Handler.Callback {
	
	final KcDialFragment dialFragment;

	public DialHandlerCallback(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		dialFragment.handleMessage(msg);
		return false;
	}
	
}
