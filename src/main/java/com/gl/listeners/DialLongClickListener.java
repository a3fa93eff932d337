/*
 * Popup action that reports "dhLongClickDialClick". When the selected group's first item has a
 * number, it passes an empty string and that number to NetworkUtils.sendSms. The dialog is
 * dismissed either way.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class DialLongClickListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;
	DialLongClickListener(CallLogAdapter2 adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "dhLongClickDialClick");

			if (((CallLogGroup) ContactStore.callLogs.get(adapter.selectedPosition)).getFirstItem().callNumber != null) {

				NetworkUtils.sendSms(adapter.context, "",
						((CallLogGroup) ContactStore.callLogs.get(adapter.selectedPosition)).getFirstItem().callNumber);

			}
			adapter.popupDialog.dismiss();
		}

	}

}
