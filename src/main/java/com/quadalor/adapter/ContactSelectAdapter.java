/*
 * Shows a list of KcContactItem as rows of name and phone number, each row built from the
 * kc_redpacket_contact_item layout; the list starts empty, so no rows show until setData is
 * called.
 */
package com.quadalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalveto.R;
import com.quadalor.base.KcContactItem;

import java.util.ArrayList;

/**
 * The selected contacts of the red packet share screen: name and number of each.
 */
public class ContactSelectAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<KcContactItem> contacts = new ArrayList<KcContactItem>();

	public ContactSelectAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list object itself rather than a copy, so later changes to it appear at
	 * the next redraw.
	 */
	public void setData(ArrayList<KcContactItem> contacts) {
		this.contacts = contacts;
		notifyDataSetChanged();
	}

	public int getCount() {
		return contacts.size();
	}

	public Object getItem(int position) {
		return contacts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its two texts are replaced; a new row is
		// inflated without a parent.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.kc_redpacket_contact_item, null);
		}
		KcContactItem item = contacts.get(position);
		((TextView) convertView.findViewById(R.id.sel_con_name)).setText(item.mContactName);
		((TextView) convertView.findViewById(R.id.sel_con_phone)).setText(item.mContactPhoneNumber);
		return convertView;
	}
}
