/*
 * Click handler for the copy-number button shown on rows whose title is a number. After the
 * fast-double-click guard it copies the bound number using the adapter's context.
 */
package com.gl.listeners;

import android.view.View;

class CopyNumberListener implements View.OnClickListener{

	final CallLogAdapter2 adapter;
	private final String number;
	
	CopyNumberListener(CallLogAdapter2 adapter,String number){
		this.adapter = adapter;
		this.number = number;
	}
	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			NetworkUtils.copyNumber(adapter.context, number);

		}
		
	}

}
