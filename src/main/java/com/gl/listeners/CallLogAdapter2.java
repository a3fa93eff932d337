/*
 * Supplies call-log rows to a list from the shared ContactStore.callLogs, one CallLogGroup per
 * row, showing the group's first item, its call count and its name. getView binds each row through
 * a reused CallLogViewHolder2 and attaches fresh listeners that read back into this adapter's
 * package fields. The expand-button listeners update expandedPosition, touchState and
 * selectedPositions, and a long press stores popupDialog and selectedPosition for the popup
 * actions held in listeners. Each row's footer of action buttons is measured and hidden with a
 * negative bottom margin unless its position is in selectedPositions.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guoling.base.activity.calllog.KcCallLogDetailsActivity;
import com.guoling.base.util.CustomAlertDialog;
import com.jalveto.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 通话记录适配器
 */
public class CallLogAdapter2 extends BaseAdapter {

	private LayoutInflater inflater = null;
	Context context = null;
	/**
	 * Row index last long-pressed; the popup listeners read the group at this index from
	 * ContactStore.callLogs, so it must be set before they run.
	 */
	int selectedPosition = -1;
	/**
	 * Row whose footer CallLogExpandListener last opened, or -1 when none is open.
	 */
	int expandedPosition = -1;
	/**
	 * Copy of touchState taken when a footer opens, and -1 after it closes; CallLogExpandListener
	 * compares the two to choose how to animate.
	 */
	int lastTouchState = -1;
	/**
	 * Set to 1 by CallLogTouchListener on any touch of an expand button.
	 */
	int touchState = -1;
	private int screenWidth = 0;
	private float density = 0;
	/**
	 * Positions whose footers render expanded; setSelectedPosition keeps at most one entry in it.
	 */
	public ArrayList selectedPositions;
	/**
	 * Reflects only the last row bound by getView, not the list as a whole.
	 */
	public boolean expanded = false;
	CustomAlertDialog popupDialog;
	/**
	 * Popup actions for the long-press dialog, in the order delete, redial, DialLongClickListener,
	 * open details, contact; getView replaces this with a new list on every call.
	 */
	ArrayList listeners;

	public CallLogAdapter2(Context context) {

		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// Screen width and density are read once here; getView uses them to size the footer
		// measurement.
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		density = context.getResources().getDisplayMetrics().density;
		selectedPositions = new ArrayList<Integer>();
	}

	/**
	 * Replaces any earlier selection, so only one row renders expanded after the next refresh.
	 */
	final void setSelectedPosition(int position) {
		selectedPositions.clear();
		selectedPositions.add(position);
	}

	/**
	 * Linear scan of selectedPositions; it unboxes each entry, so the list must hold only
	 * Integers.
	 */
	private boolean isExpanded(int position) {
		boolean result = false;
		for (int i = 0; i < selectedPositions.size(); i++) {
			int p = (Integer) selectedPositions.get(i);
			if (p == position) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 打开详情页面
	 */
	public void openCallLogDetails(int position) {
		// Sends the group at the given index to the details screen as a Serializable extra under
		// "CALLLOGDETAILSDATA"; the index must be within ContactStore.callLogs.
		Intent intent = new Intent(context, KcCallLogDetailsActivity.class);
		intent.putExtra("CALLLOGDETAILSDATA", (Serializable) ContactStore.callLogs.get(position));
		context.startActivity(intent);
	}

	/**
	 * The row count tracks the shared call-log list directly, so this adapter must be notified
	 * after that list changes.
	 */
	@Override
	public int getCount() {
		return ContactStore.callLogs.size();
	}

	@Override
	public Object getItem(int position) {
		return ContactStore.callLogs.get(position);
	}

	/**
	 * Ids are positions, so they are not stable across data changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shows the group's first item; a group with no first item keeps type "1" and a null name,
	 * number and time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		String type = "1";
		String name = null;
		String number = null;
		String time = null;
		CallLogViewHolder2 callLogViewHolder2 = null;
		CallLogGroup callLogInfo = (CallLogGroup) getItem(position);
		CallLogItem firstItem = callLogInfo.getFirstItem();
		String local = callLogInfo.getName();
		int count = callLogInfo.getItems().size();
		if (firstItem != null) {
			type = firstItem.callType;
			name = firstItem.callName;
			number = firstItem.callNumber;
			time = NetworkUtils.formatTime(Long.valueOf(firstItem.callTimestamp));
		}

		// A new row is inflated and its views are looked up once into a holder kept as the row's
		// tag. Recycled rows reuse that holder, so every view property below must be set on every
		// pass to clear the old row's state.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.kc_calllog_list_item, null);

			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			callLogViewHolder2 = new CallLogViewHolder2(this);
			callLogViewHolder2.textArea = (RelativeLayout) convertView
					.findViewById(R.id.prog_list_text);
			callLogViewHolder2.title = (TextView) convertView.findViewById(R.id.prog_list_title);
			callLogViewHolder2.times = (TextView) convertView.findViewById(R.id.calllog_times);
			callLogViewHolder2.localContent = (TextView) convertView
					.findViewById(R.id.prog_list_content_local);
			callLogViewHolder2.footer = (RelativeLayout) convertView.findViewById(R.id.footer);
			callLogViewHolder2.callButton = (Button) convertView
					.findViewById(R.id.btn_calllog_tel);
			callLogViewHolder2.messageButton = (Button) convertView
					.findViewById(R.id.btn_calllog_message);
			callLogViewHolder2.moreButton = (Button) convertView
					.findViewById(R.id.btn_calllog_more);
			callLogViewHolder2.infoButton = (Button) convertView
					.findViewById(R.id.btn_calllog_information);
			callLogViewHolder2.contactInfoButton = (Button) convertView
					.findViewById(R.id.btn_calllog_information2);
			callLogViewHolder2.icon = (ImageView) convertView.findViewById(R.id.prog_list_icon);
			callLogViewHolder2.expandButton = (ImageView) convertView
					.findViewById(R.id.prog_list_button);
			callLogViewHolder2.time = (TextView) convertView.findViewById(R.id.prog_list_time);
			convertView.setTag(callLogViewHolder2);

		} else {
			callLogViewHolder2 = (CallLogViewHolder2) convertView.getTag();
		}

		callLogViewHolder2.icon.setVisibility(View.VISIBLE);
		// Types "1" and "2" use their own icons with the call_log_title colour and hide the name
		// line. "3" and any other value share the third icon and the call_log_title2 colour, and
		// show the name line.
		if ("1".equals(type)) {
			callLogViewHolder2.localContent.setVisibility(View.GONE);
			callLogViewHolder2.icon.setImageResource(R.drawable.call_log_icon_1);
			callLogViewHolder2.times.setTextColor(context.getResources().getColor(
					R.color.call_log_title));
			callLogViewHolder2.title.setTextColor(context.getResources().getColor(
					R.color.call_log_title));

		} else if ("2".equals(type)) {

			callLogViewHolder2.localContent.setVisibility(View.GONE);
			callLogViewHolder2.icon.setImageResource(R.drawable.call_log_icon_2);
			callLogViewHolder2.title.setTextColor(context.getResources().getColor(
					R.color.call_log_title));
			callLogViewHolder2.times.setTextColor(context.getResources().getColor(
					R.color.call_log_title));

		} else if ("3".equals(type)) {
			callLogViewHolder2.localContent.setVisibility(View.VISIBLE);
			callLogViewHolder2.icon.setImageResource(R.drawable.call_log_icon_3);
			callLogViewHolder2.title.setTextColor(context.getResources().getColor(
					R.color.call_log_title2));
			callLogViewHolder2.times.setTextColor(context.getResources().getColor(
					R.color.call_log_title2));

		} else {
			callLogViewHolder2.localContent.setVisibility(View.VISIBLE);
			callLogViewHolder2.icon.setImageResource(R.drawable.call_log_icon_3);
			callLogViewHolder2.title.setTextColor(context.getResources().getColor(
					R.color.call_log_title2));
			callLogViewHolder2.times.setTextColor(context.getResources().getColor(
					R.color.call_log_title2));

		}
		// An empty or missing name falls back to the number, so a row with no contact name shows
		// its number as the title.
		if (name == null || name.length() == 0) {
			name = number;
		}

		// A numeric title shows the copy-number button instead of the contact-info button and
		// forces the name line visible; the empty-name check below may still hide it.
		if (NetworkUtils.isNumber(name)) {
			callLogViewHolder2.infoButton.setVisibility(View.GONE);
			callLogViewHolder2.contactInfoButton.setVisibility(View.VISIBLE);
			callLogViewHolder2.localContent.setVisibility(View.VISIBLE);
		} else {
			callLogViewHolder2.contactInfoButton.setVisibility(View.GONE);
			callLogViewHolder2.infoButton.setVisibility(View.VISIBLE);

		}

		callLogViewHolder2.title.setText(name);
		callLogViewHolder2.title.setVisibility(View.VISIBLE);
		callLogViewHolder2.time.setText(time);

		// A group of 3 calls shows "(3)"; a single call clears any text left over from a recycled
		// row.
		if (count > 1) {
			callLogViewHolder2.times.setText("(" + count + ")");
		} else {
			callLogViewHolder2.times.setText("");
		}

		if (NetworkUtils.isEmpty(local)) {
			callLogViewHolder2.localContent.setVisibility(View.GONE);
		} else {
			callLogViewHolder2.localContent.setText(local);
		}

		callLogViewHolder2.expandButton.setVisibility(View.VISIBLE);

		final String number_t = number;
		final String name_t = name;
		final String local_t = callLogInfo.getName();

		callLogViewHolder2.expandButton.setOnClickListener(new CallLogExpandListener(this,position,callLogViewHolder2));
		callLogViewHolder2.expandButton.setOnTouchListener(new CallLogTouchListener(this));
		
		// A fresh list is made on each call, so the long-press dialog gets whichever list the
		// latest bound row built. The order of the additions here is the order the dialog
		// receives.
		listeners = new ArrayList();
		listeners.add(new DeleteRecordListener(this));
		listeners.add(new RedialListener(this));
		callLogViewHolder2.callButton.setOnClickListener(new CallButtonListener(this,name_t, number_t,local_t));
		callLogViewHolder2.textArea.setOnClickListener(new CallItemClickListener(this,name_t, number_t,local_t));
		listeners.add(new DialLongClickListener(this));
		callLogViewHolder2.messageButton.setOnClickListener(new SendSmsListener(this, number_t));
		listeners.add(new OpenDetailsListener(this));
		callLogViewHolder2.moreButton.setOnClickListener(new CallLogRecordListener(this, position));
		listeners.add(new CallLogContactListener(this));
		callLogViewHolder2.infoButton.setOnClickListener(new CallLogContactInfoListener(this, callLogInfo));
		callLogViewHolder2.contactInfoButton.setOnClickListener(new CopyNumberListener(this, number_t));
		callLogViewHolder2.textArea.setOnLongClickListener(new CallLogLongClickListener(this, name_t,position));
		
		// Footer width is the screen width less 10 dp, e.g. 1080 px at density 3 gives 1050 px. A
		// height spec of 0 means UNSPECIFIED, so the measured height is the footer's natural
		// height.
		int width = (int) (screenWidth - 10 * density);
		int widthSpec = View.MeasureSpec.makeMeasureSpec(width,
				View.MeasureSpec.EXACTLY);
		callLogViewHolder2.footer.measure(widthSpec, 0);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) callLogViewHolder2.footer
				.getLayoutParams();
		// A bottom margin of minus that height pulls the collapsed footer out of the row's layout;
		// a margin of 0 shows it in full.
		lp.bottomMargin = -callLogViewHolder2.footer.getMeasuredHeight();

		if (!isExpanded(position)) {
			lp.bottomMargin = -callLogViewHolder2.footer.getMeasuredHeight();
			callLogViewHolder2.footer.setVisibility(View.GONE);
			expanded = false;
		} else {
			lp.bottomMargin = 0;
			callLogViewHolder2.footer.setVisibility(View.VISIBLE);
			expanded = true;
		}

		return convertView;

	}

}
