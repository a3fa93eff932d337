/*
 * Adapts a flat list to a ListView in which every four consecutive strings form one row: name,
 * remaining call time, start time and end time. getCount divides the list size by four. getView
 * fills a BalanceViewHolder kept in the row view's tag, so a recycled row is never inflated again.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.guoling.base.activity.me.KcBalanceActivity;
import com.jalveto.R;

import java.util.ArrayList;

public class BalanceAdapter extends BaseAdapter {
	final KcBalanceActivity activity;
	@SuppressWarnings("rawtypes")
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;

	@SuppressWarnings("rawtypes")
	public BalanceAdapter(KcBalanceActivity activity,Context context, ArrayList items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		Logger.info("kcdebug", "---" + items.size() / 4);
	}

	@Override
	public int getCount() {
		// Integer division drops a partial group: 10 items give 2 rows.
		return items.size() / 4;
	}

	@Override
	public Object getItem(int position) {
		// 每个条目占列表中连续的四项
		int index = position * 4;
		return (String) items.get(index) + (String) items.get(index + 1)
				+ (String) items.get(index + 2) + (String) items.get(index + 3);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.info("kcdebug", "getview-----------runing---" + position);
		BalanceViewHolder holder;
		if (convertView == null) {
			holder = new BalanceViewHolder(this);
			convertView = inflater.inflate(R.layout.kc_account_balance_item,
					null);
			holder.comboName = (TextView) convertView
					.findViewById(R.id.balance_combo_name);
			holder.callTime = (TextView) convertView
					.findViewById(R.id.balance_combo_calltime);
			holder.startTime = (TextView) convertView
					.findViewById(R.id.balance_combo_starttime);
			holder.endTime = (TextView) convertView
					.findViewById(R.id.balance_combo_endtime);
			convertView.setTag(holder);
		} else {
			holder = (BalanceViewHolder) convertView.getTag();
		}
		// With fewer than four items, a recycled row keeps whatever text it showed before.
		if (items.size() > 3) {
			// A row index maps to the first of its four items, so row 2 starts at item 8; row 0
			// already maps to item 0.
			if (position != 0) {
				position = position * 4;
			}
			Logger.info("kcdebug", (String) items.get(position) + "---" + position);
			holder.comboName.setText((CharSequence) items.get(position));
			// The remaining time gets a minutes suffix appended.
			holder.callTime.setText((String) items.get(position + 1) + "分钟");
			holder.startTime.setText((CharSequence) items.get(position + 2));
			holder.endTime.setText((CharSequence) items.get(position + 3));
		}
		return convertView;
	}

}
