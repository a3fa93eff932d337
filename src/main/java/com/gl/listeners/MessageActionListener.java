/*
 * Handles the choice made in the message menu. Index 0, the only item the adapter's menu offers,
 * deletes the message with this id from MessageStore.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class MessageActionListener implements DialogInterface.OnClickListener {
	final MessageAdapter adapter;
	private final String messageId;

	MessageActionListener(final MessageAdapter adapter, String messageId) {
		this.adapter = adapter;
		this.messageId = messageId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			MessageStore.deleteMessage(adapter.activity, messageId);
			break;
		}
	}
}
