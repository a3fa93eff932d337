/*
 * Long press on a row's text area. It shows the options dialog, titled with the row name, over the
 * adapter's popup listeners, then stores the dialog and row index that the popup actions read.
 * Returning true consumes the press.
 */
package com.gl.listeners;

import android.view.View;

class CallLogLongClickListener implements View.OnLongClickListener {

	final CallLogAdapter2 adapter;
	private final String name;
	private final int position;
	CallLogLongClickListener(CallLogAdapter2 adapter,String name,int position) {
		this.adapter = adapter;
		this.name = name;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {

		adapter.popupDialog =  NetworkUtils.showOptionsDialog(adapter.context, name, 1,adapter.listeners);
		adapter.selectedPosition = position;
		return true;
	}

}
