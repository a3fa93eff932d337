/*
 * Cancels the pending JsResult when the confirm dialog's negative button is clicked, so the page's
 * JavaScript confirm() call returns false.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;

	private final JsResult jsResult;

	JsConfirmCancelListener(JsDialogChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		jsResult = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.cancel();
	}

}
