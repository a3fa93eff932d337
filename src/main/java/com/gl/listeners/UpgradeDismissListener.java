/*
 * Handles the upgrade dialog's dismiss button. It dismisses the dialog and tells the dial fragment
 * it closed. When the stored JKey_UpgradeMandatory value equals force, it prepares the exit and
 * ends the application.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.application.KcApplication;
import com.guoling.base.fragment.KcDialFragment;

public class UpgradeDismissListener implements DialogInterface.OnClickListener {
	
	final KcDialFragment dialFragment;

	private UpgradeDismissListener(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	/**
	 * Only the fragment is kept; the listener argument is not read.
	 */
	public UpgradeDismissListener(KcDialFragment dialFragment, UpgradeDismissListener listener) {
		this(dialFragment);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		KcDialFragment.onUpgradeDialogClosed(dialFragment);
		String mandatory = PreferenceUtil.getString(dialFragment.activity, "JKey_UpgradeMandatory");
		if (mandatory.equals("force")) {
			ApiClient.prepareExit(dialFragment.activity);
			KcApplication.getInstance().exit();
		}
	}
	
}
