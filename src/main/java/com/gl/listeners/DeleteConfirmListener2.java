/*
 * Confirm handler for the delete prompt opened by a long press on an information row.
 */
package com.gl.listeners;

import android.content.DialogInterface;

//消息记录
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	final InformationLongClickListener parentListener;
	private final ServerInfo item;

	DeleteConfirmListener2(final InformationLongClickListener parentListener, ServerInfo msg) {
		this.parentListener = parentListener;
		this.item = msg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// A flags value of -1 deletes nothing and only closes the dialog; any other value is
		// turned into a string and passed as the id, with the adapter's handler and activity.
		if (item.getFlags() != -1) {
			LocalDataCleaner.deleteInformation(item.getFlags()+"", parentListener.adapter.handler, parentListener.adapter.activity);
		}
	    
		dialog.dismiss();
	}

}
