/*
 * Click handler for a whole contact row in select mode. An item with matchType -10 goes to
 * addToContacts instead. Any other item is toggled and reported like the select button: message 12
 * when checkState ends at 0, and 22 otherwise.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.item.KcContactItem;

class ContactItemClickListener implements View.OnClickListener{

	final ContactListAdapter adapter;
	private final KcContactItem item;
	private final int position;
	ContactItemClickListener(ContactListAdapter adapter,KcContactItem item,int position){
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {
			if (item.matchType == -10) {
				
				adapter.addToContacts(item);
				
			} else {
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

}
