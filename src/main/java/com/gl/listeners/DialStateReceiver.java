/*
 * Updates the dial screen when a state broadcast arrives. It refreshes the fragment's state and
 * redraws the call view when a pending call with a positive time exists. It recomputes the hint
 * when the user is logged out or the stored phone number is shorter than three characters.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.guoling.base.fragment.KcDialFragment;

public class DialStateReceiver extends BroadcastReceiver {

	final KcDialFragment dialFragment;

	public DialStateReceiver(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		KcDialFragment.refreshState(dialFragment);
		if (KcDialFragment.hasPendingCall() && KcDialFragment.getPendingCallTime() > 0) {
            KcDialFragment.updateCallView(dialFragment, true, KcDialFragment.getPendingCall(dialFragment));
        }
		if (!dialFragment.isLoggedIn()
				|| PreferenceUtil.getString(dialFragment.activity, "PREFS_PHONE_NUMBER").length() < 3) {
			KcDialFragment.showHint(dialFragment, KcDialFragment.shouldShowHint(dialFragment));
        }
        // Sends a delete key press on every broadcast, whatever the checks above decided.
        KcDialFragment.pressKey(dialFragment, KeyEvent.KEYCODE_DEL);
	}

}
