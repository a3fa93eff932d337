/*
 * Popup action that closes the long-press dialog and opens KcContactsDetailsActivity with
 * contact_type 1 and the group at the adapter's selectedPosition. It relies on
 * CallLogLongClickListener having set both popupDialog and selectedPosition first.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.contacts.KcContactsDetailsActivity;

import java.io.Serializable;

class CallLogContactListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;

	CallLogContactListener(CallLogAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {
			adapter.popupDialog.dismiss();
			Intent intent = new Intent(adapter.context, KcContactsDetailsActivity.class);
			intent.putExtra("contact_type", 1);
			intent.putExtra("CALLLOGDETAILSDATA",
					(Serializable) ContactStore.callLogs.get(adapter.selectedPosition));
			adapter.context.startActivity(intent);
		}

	}

}
