/*
 * Row tap handler for information rows. It drops fast repeat taps, logs the content's cover value,
 * and for any jump type other than 1 jumps to the content and reports the click.
 */
package com.gl.listeners;

import android.view.View;

class KcItemClickListener implements View.OnClickListener {
	private final UserInfo item;
	private final int jumpType;
	final InformationAdapter adapter;

	KcItemClickListener(final InformationAdapter adapter, UserInfo item, int jumpType) {
		this.adapter = adapter;
		this.item = item;
		this.jumpType = jumpType;
	}

	@Override
	public void onClick(View v) {
		
		if (!AppUtils.isFastDoubleClick()) {

			Logger.info(adapter.logTag, "kc _ jumpurl ====== " + item.getCover());
			
			if (jumpType != 1) {
				
				// 跳转
				AppUtils.handleJump(item, adapter.activity);
				//统计
				ApiClient.reportClick(adapter.activity, item.getSize()+"", item.getTotal()+"");
				
			}
			
			
		}
	}
}
