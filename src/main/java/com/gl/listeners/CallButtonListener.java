/*
 * Click handler for a call-log row's call button. Unless the tap follows too closely on another,
 * it logs an event and dials the stored name, number and category through the adapter's context.
 */
package com.gl.listeners;

import android.view.View;

class CallButtonListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;
	private final String name;
	private final String number;
	private final String category;

	CallButtonListener(CallLogAdapter2 adapter, String name, String number,
			String category) {
		this.adapter = adapter;
		this.name = name;
		this.number = number;
		this.category = category;
	}

	@Override
	public void onClick(View v) {
			if (!NetworkUtils.isFastDoubleClick()) {
				Logger.info("GDK", "Rec_Details_Call");
				NetworkUtils.dial(name, number, category, adapter.context, null);
			}
	}

}
