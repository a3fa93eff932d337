/*
 * Popup action that dismisses the long-press dialog, then opens the details screen for the
 * adapter's selectedPosition.
 */
package com.gl.listeners;

import android.view.View;

class OpenDetailsListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;

	OpenDetailsListener(CallLogAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {
			adapter.popupDialog.dismiss();
			adapter.openCallLogDetails(adapter.selectedPosition);
		}

	}

}
