/*
 * Closes the red packet tip and then the share screen behind it.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;

/**
 * "Later" of the red packet tip: closes the tip and the share screen.
 */
public class DialogNegativeListener implements DialogInterface.OnClickListener {
	private final KcRedPacketShareActivity activity;

	public DialogNegativeListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed before finishing, so it is gone before the screen closes.
		dialog.dismiss();
		activity.finish();
	}
}
