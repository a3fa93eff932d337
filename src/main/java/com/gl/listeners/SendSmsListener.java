/*
 * Click handler for a row's message button. After the fast-double-click guard it reports
 * "Rec_Details_Message", and only when the bound number is non-null, passes an empty string and
 * that number to NetworkUtils.sendSms.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class SendSmsListener implements View.OnClickListener{

	final CallLogAdapter2 adapter;
	private final String number;
	
	SendSmsListener(CallLogAdapter2 adapter,String number){
		this.adapter = adapter;
		this.number = number;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "Rec_Details_Message");

			if (number != null) {

				NetworkUtils.sendSms(adapter.context, "", number);

			}

		}

	}

}
