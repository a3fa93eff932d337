/*
 * Click handler for a row's more button. After the fast-double-click guard it reports
 * "Rec_Details_Record" and opens the details screen for the position captured when the row was
 * bound.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CallLogRecordListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;
	private final int position;

	CallLogRecordListener(CallLogAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "Rec_Details_Record");
			adapter.openCallLogDetails(position);

		}

	}

}
