/*
 * Answers a ringing call in two ways. A headset-hook key down and then key up are sent as ordered
 * broadcasts that only receivers holding CALL_PRIVILEGED get. On API 26 and later,
 * TelecomManager.acceptRingingCall is called as well.
 */
package com.jalveto.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.KeyEvent;

/**
 * Answers the ringing call: by the headset button, which older phones answer with, and through
 * the telecom service where the phone has it.
 */
public class PhoneUtils {
	public static void answerRingingCall(Context context) throws Exception {
		Intent down = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(down, "android.permission.CALL_PRIVILEGED");
		Intent up = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT,
				new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
		context.sendOrderedBroadcast(up, "android.permission.CALL_PRIVILEGED");
		// acceptRingingCall needs the ANSWER_PHONE_CALLS permission; without it a
		// SecurityException reaches the caller through the declared exception.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
		}
	}
}
