/*
 * Dismisses the upgrade dialog and starts an UpgradeDownloader for the URL stored under
 * JKey_UpgradeUrl, passing true and null as its other arguments. It then tells the dial fragment
 * the dialog closed.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.fragment.KcDialFragment;

public class UpgradeDownloadListener implements DialogInterface.OnClickListener {

	final KcDialFragment dialFragment;

	private UpgradeDownloadListener(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	/**
	 * Only the fragment is kept; the listener argument is not read.
	 */
	public UpgradeDownloadListener(KcDialFragment dialFragment, UpgradeDownloadListener listener) {
		this(dialFragment);
	}

	@Override
	public void onClick(DialogInterface dlg, int which) {
		dlg.dismiss();
		UpgradeDownloader dl = new UpgradeDownloader(dialFragment.activity);
		dl.download(PreferenceUtil.getString(dialFragment.activity, "JKey_UpgradeUrl"),
				true, null);
		KcDialFragment.onUpgradeDialogClosed(dialFragment);
	}

}
