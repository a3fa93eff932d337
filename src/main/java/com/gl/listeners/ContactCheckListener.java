/*
 * Click handler for a contact's select button. It toggles the item's check state through the
 * adapter, then posts message 12 if the item ended with checkState 0, or 22 otherwise, carrying
 * the item.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.item.KcContactItem;

class ContactCheckListener implements View.OnClickListener{

	final ContactListAdapter adapter;
	private final int position;
	private final KcContactItem item;

	ContactCheckListener(ContactListAdapter adapter,int position,KcContactItem item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {
			adapter.toggleItem(position, item);
			if (item.checkState == 0) {
				adapter.postItemMessage(item,
						12);
			} else {
				adapter.postItemMessage(item,
						22);
			}
		}
		
	}

}
