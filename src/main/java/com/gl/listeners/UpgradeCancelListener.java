/*
 * Handles cancelling of the upgrade dialog. It tells the dial fragment the dialog closed, and when
 * the stored JKey_UpgradeMandatory value equals force, it prepares the exit and ends the
 * application.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.application.KcApplication;
import com.guoling.base.fragment.KcDialFragment;

public class UpgradeCancelListener implements DialogInterface.OnCancelListener {

	final KcDialFragment dialFragment;

	private UpgradeCancelListener(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	/**
	 * Only the fragment is kept; the listener argument is not read.
	 */
	public UpgradeCancelListener(KcDialFragment dialFragment, UpgradeCancelListener listener) {
		this(dialFragment);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		KcDialFragment.onUpgradeDialogClosed(dialFragment);
		String mandatory = PreferenceUtil.getString(dialFragment.activity, "JKey_UpgradeMandatory");
		if (mandatory.equals("force")) {
			ApiClient.prepareExit(dialFragment.activity);
			KcApplication.getInstance().exit();
		}
	}

}
