/*
 * Cancel listener that DialogBuilder installs by default; it simply dismisses the cancelled
 * dialog.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final DialogBuilder builder;

	CancelListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onCancel(DialogInterface d) {
		d.dismiss();
	}
}
