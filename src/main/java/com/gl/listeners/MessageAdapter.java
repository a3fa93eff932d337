/*
 * List adapter that shows the push messages held in MessageStore.messages, one row per message
 * with its time and title. Binding a normal row also counts as reading it: an unread message is
 * marked read and a statistic request is sent. Long-pressing such a row opens a one-item menu, and
 * choosing that item deletes the message through MessageActionListener.
 */
package com.gl.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalveto.R;

import java.util.Hashtable;

public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	Activity activity = null;
	

	/**
	 * The handler argument is accepted but not kept.
	 */
	public MessageAdapter(Activity activity, Handler handler) {
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	public void reportPushStatistic(PushMessage message) {
		// Called from getView on every bind of a normal row, so the request is sent each time the
		// row is bound while the status is "0".
		if (message.status.equals("0")) {
			MessageStore.markAsRead(this.activity, message.id);
			Hashtable params = new Hashtable();
			params.put("push_id", message.pushId);
			RequestManager.getInstance().sendRequest(this.activity, "/statistic/push_notify",
					"auto", params, "com.kc.logic.feedback");
		}
	}
	
	public void showDeleteDialog(String messageId) {
		// The menu has a single entry, so MessageActionListener always receives index 0 from it.
		final String[] menuTitle = { "删除该记录" };
		AlertDialog.Builder ab = new AlertDialog.Builder(activity)
				.setTitle("消息选择")
				.setItems(menuTitle, new MessageActionListener(this, messageId));
		
		ab.create().show();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// Counts straight from the shared static list, so the rows follow whatever the store holds
		// at the time of layout.
		return MessageStore.messages.size();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return (PushMessage)MessageStore.messages.get(position);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		PushMessage message = (PushMessage)MessageStore.messages.get(position);

		View rowView = convertView;
		MessageViewHolder holder = null;

		if (rowView == null) {
			rowView = inflater.inflate(R.layout.kc_message_item, null);
			// Layout params are set by hand because the row is inflated without a parent.
			rowView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			holder = new MessageViewHolder(this);
			holder.timeView = (TextView) rowView.findViewById(R.id.message_time);
			holder.titleView = (TextView) rowView.findViewById(R.id.message_title_textview);
		} else {
			// The tag is set at the end of every bind, not right after inflation, and it is the
			// same holder either way.
			holder = (MessageViewHolder) rowView.getTag();
		}

		// The time is cut like the information times: the first ten characters as the date part
		// and characters 11 to 15 as the time part.
		holder.timeView.setText(AppUtils.formatMessageTime(message.time.substring(0, 10),
				(message.time.substring(11, 16))));

		// A title equal to "2131230745" is parsed as an integer and shown as that string resource;
		// such rows get no read reporting and no long-press menu.
		if (!message.title.equals("2131230745")) {

			holder.titleView.setText(message.title);
			final String messageId = message.id;
			
			reportPushStatistic(message);

			rowView.setOnLongClickListener(new MessageLongClickListener(this,messageId));

		} else {
			holder.titleView.setText(activity.getString(Integer.parseInt(message.title)));
			// Clearing matters because a recycled row may still carry the delete listener of a
			// normal message.
			rowView.setOnLongClickListener(null);
		}

		Logger.info("beifen", "跳转链接 ==== " + message.jumpUrl);
		
		rowView.setTag(holder);

		return rowView;
	}

}
