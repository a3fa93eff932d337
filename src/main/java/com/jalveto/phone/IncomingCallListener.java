/*
 * A one-shot state machine over the phone's call states. Fields track ringing and answering, and
 * once done is set every later state is ignored, so each listener reports one outcome.
 * isSuccCalling is static, so its value is shared beyond this instance.
 */
package com.jalveto.phone;

import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.quadalor.base.KcUserConfig;

/**
 * Watches the phone for the callback of one call: when it rings, posts 0x3FF (answer it); when
 * it was answered and ends, stores the call's start and end (seconds) and posts 0; when it rang
 * and ended unanswered, posts 3. Later states are ignored.
 */
public class IncomingCallListener extends PhoneStateListener {
	public static boolean isSuccCalling = false;
	private final Handler handler;
	private boolean ringing = false;
	private boolean done = false;

	/** The phone's service is not needed: the screen answers through PhoneUtils. */
	public IncomingCallListener(ITelephony phone, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (done) {
			return;
		}
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			ringing = true;
			handler.sendEmptyMessage(0x3FF);
		} else if (state == TelephonyManager.CALL_STATE_OFFHOOK && ringing) {
			// OFFHOOK counts as an answer only after ringing, so a call placed from this phone
			// does not register.
			isSuccCalling = true;
			// Times are whole seconds since boot, so sleep time is included and clock changes do
			// not matter; the call's length is end minus start.
			KcUserConfig.CallBackStartTime = SystemClock.elapsedRealtime() / 1000;
		} else if (state == TelephonyManager.CALL_STATE_IDLE && isSuccCalling) {
			isSuccCalling = false;
			done = true;
			KcUserConfig.CallBackEndTime = SystemClock.elapsedRealtime() / 1000;
			handler.sendEmptyMessage(0);
		} else if (state == TelephonyManager.CALL_STATE_IDLE && ringing) {
			done = true;
			handler.sendEmptyMessage(3);
		}
	}
}
