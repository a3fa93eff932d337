/*
 * Popup action that logs a click and dials the name, number and local value of the first item in
 * the group at selectedPosition. It then dismisses the long-press dialog. Each field is read with
 * a fresh lookup of the same group.
 */
package com.gl.listeners;

import android.view.View;

class RedialListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;

	RedialListener(CallLogAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {
			Logger.info("GDK", "click_listener");

			NetworkUtils.dial(((CallLogGroup) ContactStore.callLogs.get(adapter.selectedPosition)).getFirstItem().callName,
					((CallLogGroup) ContactStore.callLogs.get(adapter.selectedPosition)).getFirstItem().callNumber,
					((CallLogGroup) ContactStore.callLogs.get(adapter.selectedPosition)).getFirstItem().local,
					adapter.context, null);

			adapter.popupDialog.dismiss();
		}

	}

}
