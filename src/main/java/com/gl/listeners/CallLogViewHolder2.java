/*
 * Holds one call-log row's child views. They are looked up once when the row is inflated and
 * stored as its tag, so getView can rebind recycled rows without searching the layout again.
 */
package com.gl.listeners;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CallLogViewHolder2 {

	final CallLogAdapter2 adapter;

	TextView title;
	TextView times;
	TextView localContent;
	RelativeLayout textArea;
	RelativeLayout footer;
	Button callButton;
	Button messageButton;
	Button moreButton;
	Button infoButton;
	Button contactInfoButton;
	TextView time;
	ImageView icon;
	ImageView expandButton;

	CallLogViewHolder2(CallLogAdapter2 adapter) {
		this.adapter = adapter;
	}
}
