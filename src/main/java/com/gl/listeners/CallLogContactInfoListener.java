/*
 * Click handler for a row's contact-info button. After the fast-double-click guard it reports
 * "Rec_Details_Contact" and opens KcContactsDetailsActivity with contact_type 1 and the bound
 * CallLogGroup under "CALLLOGDETAILSDATA". The group is captured when the row is bound, not looked
 * up on click.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.contacts.KcContactsDetailsActivity;
import com.umeng.analytics.MobclickAgent;

class CallLogContactInfoListener implements View.OnClickListener {

	final CallLogAdapter2 adapter;
	private final CallLogGroup callLog;

	CallLogContactInfoListener(CallLogAdapter2 adapter, CallLogGroup callLog) {
		this.adapter = adapter;
		this.callLog = callLog;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "Rec_Details_Contact");
			Intent intent = new Intent(adapter.context, KcContactsDetailsActivity.class);
			intent.putExtra("contact_type", 1);
			intent.putExtra("CALLLOGDETAILSDATA",    callLog);
			adapter.context.startActivity(intent);
		}

	}

}
