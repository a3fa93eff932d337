/*
 * Reports the type of the device's active network through ConnectivityManager.
 */
package com.quadalor.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KcNetWorkInfo {
	/** The type of the active network (ConnectivityManager.TYPE_*), or -1 with none. */
	public static int getSelfNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both end in -1, so callers never have to test
		// for null.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null ? -1 : info.getType();
	}
}
