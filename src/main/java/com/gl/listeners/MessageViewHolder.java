/*
 * Holds the time and title views of one message row, kept as that row's tag.
 */
package com.gl.listeners;

import android.widget.TextView;

class MessageViewHolder {
	TextView timeView;
	TextView titleView;
	final MessageAdapter adapter;

	MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
}
