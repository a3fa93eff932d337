/*
 * Click handler for the negative button built by DialogBuilder.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final ThemedDialog dialog;

	NegativeClickListener(DialogBuilder builder, ThemedDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isFastClick()) {
			return;
		}
		// The dialog is dismissed first, and then the builder's listener, if any, gets
		// BUTTON_NEGATIVE; with no listener the click only dismisses.
		dialog.dismiss();
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog,
					DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
