/*
 * Closes the red packet tip so the user stays on the share screen.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

/**
 * "Share now" of the red packet tip: closes the tip; the user stays on the screen to share.
 */
public class DialogPositiveListener implements DialogInterface.OnClickListener {
	/**
	 * The activity argument is not used.
	 */
	public DialogPositiveListener(KcRedPacketShareActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
