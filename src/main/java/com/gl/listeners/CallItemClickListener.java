/*
 * Click handler for a call-log row's text area. After the fast-double-click guard it reports the
 * "Rec_CallClick" analytics event and dials the row's name, number and category with the adapter's
 * context, the same dial call the call button makes.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CallItemClickListener implements View.OnClickListener{

	final CallLogAdapter2 adapter;
	private final String name;
	private final String number;
	private final String category;

	CallItemClickListener(CallLogAdapter2 adapter, String name, String number,
			String category) {
		this.adapter = adapter;
		this.name = name;
		this.number = number;
		this.category = category;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "Rec_CallClick");
			
			NetworkUtils.dial(name, number, category, adapter.context, null);
		}
		
	}

}
