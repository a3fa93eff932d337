/*
 * Long-press handler that opens the adapter's delete menu for its message id and consumes the
 * press so no click follows.
 */
package com.gl.listeners;

import android.view.View;

//弹出菜单 长按菜单
class MessageLongClickListener implements View.OnLongClickListener {
	final MessageAdapter adapter;
	private final String messageId;

	MessageLongClickListener(final MessageAdapter adapter, String messageId) {
		this.adapter = adapter;
		this.messageId = messageId;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showDeleteDialog(messageId);
		return true;
	}

}
