/*
 * Confirms the pending JsResult of a JavaScript alert when the dialog button is clicked, which
 * lets the waiting page script continue.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;

	private final JsResult jsResult;

	JsAlertOkListener(JsDialogChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		jsResult = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}

}
