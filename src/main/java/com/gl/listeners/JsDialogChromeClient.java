/*
 * Replaces the WebView's JavaScript alert and confirm boxes with native AlertDialogs titled from
 * the recharge fragment's string resources. Each button is wired to a listener that confirms or
 * cancels the JsResult.
 */
package com.gl.listeners;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.guoling.base.fragment.RechargeFragment;
import com.jalveto.R;

public class JsDialogChromeClient extends WebChromeClient {
	
	final RechargeFragment rechargeFragment;
	
	public JsDialogChromeClient(RechargeFragment rechargeFragment) {
		super();
		this.rechargeFragment = rechargeFragment;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		new AlertDialog.Builder(rechargeFragment.context)
		.setTitle(rechargeFragment.getString(R.string.mo_home_succ_title))
		.setMessage(message)
		.setPositiveButton(android.R.string.ok,
		new JsAlertOkListener(this, result))
		.setCancelable(false)
		.create()
		.show();
		// Returning true tells the WebView this client handles the dialog, so the result must be
		// settled by a button listener. Back and outside touches cannot dismiss it.
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(rechargeFragment.context);
		b.setTitle(rechargeFragment.getString(R.string.mo_home_succ_title));
		b.setMessage(message);
		b.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
		b.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
		b.setCancelable(false);
		// create() builds a dialog that is then dropped, and show() builds and shows a separate
		// one.
		b.create();
		b.show();
		return true;
	}
}
