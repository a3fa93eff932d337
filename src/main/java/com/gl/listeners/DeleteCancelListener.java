/*
 * Button handler for the cancel choice of the information delete prompt; it only closes the dialog
 * and leaves the message in place.
 */
package com.gl.listeners;

import android.content.DialogInterface;

//删除取消
class DeleteCancelListener implements DialogInterface.OnClickListener {
	final InformationLongClickListener parentListener;

	DeleteCancelListener(final InformationLongClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
