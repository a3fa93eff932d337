/*
 * Confirms the pending JsResult when the confirm dialog's positive button is clicked, so the
 * page's JavaScript confirm() call returns true.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {

	final JsDialogChromeClient chromeClient;

	private final JsResult jsResult;

	JsConfirmOkListener(JsDialogChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		jsResult = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		jsResult.confirm();
	}

}
