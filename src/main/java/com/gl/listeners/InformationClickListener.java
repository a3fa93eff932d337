/*
 * Tap handler for one small item in a multi-image row. It drops fast repeat taps, jumps to the
 * item's content, and reports the click with the item's size and total as strings.
 */
package com.gl.listeners;

import android.view.View;

class InformationClickListener implements View.OnClickListener {
	private final UserInfo item;
	final InformationAdapter adapter;

	InformationClickListener(final InformationAdapter adapter, UserInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		if (!AppUtils.isFastDoubleClick()) {
			
			Logger.info(adapter.logTag, "view _ jumpurl ====== " + item.getCover());
			
			//跳转
			AppUtils.handleJump(item, adapter.activity);
			//统计
			ApiClient.reportClick(adapter.activity, item.getSize()+"", item.getTotal()+"");
		}
	}
}
