/*
 * Popup action that reports "diLongClickDeleteClick" and passes the number of the first item in
 * the group at selectedPosition to ContactStore.deleteCallLog. It then dismisses the long-press
 * dialog.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class DeleteRecordListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;

	DeleteRecordListener(CallLogAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "diLongClickDeleteClick");
			
			ContactStore.deleteCallLog(adapter.context, ((CallLogGroup) ContactStore.callLogs.get(adapter.selectedPosition)).getFirstItem().callNumber);
			adapter.popupDialog.dismiss();
		}

	}

}
