/*
 * Debounces taps: isFastClick compares each call's time with the previous call's, and the last
 * time is shared by every caller.
 */
package com.gl.listeners;

import android.os.SystemClock;

public class AppUtils {
	private static long lastClickTime;

	/** True for a click that comes within half a second of the previous one. */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// The very first call never counts as fast, because lastClickTime is still 0.
		boolean fast = lastClickTime != 0 && now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}
}
