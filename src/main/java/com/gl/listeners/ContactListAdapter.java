/*
 * Lists contact items in one of two modes. In normal mode a row click opens contact details; in
 * select mode, rows and their select buttons toggle a check state and report each change to the
 * supplied Handler. setData fills the items, and getView binds rows through ContactViewHolder.
 * When KcContactsListFragment is not searching, getView draws letter headers from
 * ContactStore.contacts; when it is searching, it shows highlighted pinyin or number matches.
 * Items with matchType -10 launch the system contact editor instead.
 */
package com.gl.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.guoling.base.fragment.KcContactsListFragment;
import com.guoling.base.item.KcContactItem;
import com.guoling.base.util.CustomAlertDialog;
import com.jalveto.R;

import java.util.ArrayList;

public class ContactListAdapter extends BaseAdapter implements Filterable {

	Context context = null;
	private boolean normalMode = true;
	private ArrayList items = null;
	/**
	 * Starts at the size of ContactStore.contacts when the adapter is built, not at the number of
	 * checked items.
	 */
	private int selectedCount = ContactStore.contacts.size();
	String selectedContactId = "";
	private Handler handler;
	ArrayList listeners;
	CustomAlertDialog dialog;
	int selectedPosition;

	public ContactListAdapter(Context context) {
		this.context = context;
	}

	public ContactListAdapter(Context context, boolean normalMode,
			Handler handler) {
		this.context = context;
		this.handler = handler;
		this.normalMode = normalMode;
	}

	/**
	 * Only items whose name equals one of the two ContactConstants labels start an activity; any
	 * other name does nothing, and a null name throws. The item's matchText is passed as the phone
	 * number.
	 */
	void addToContacts(KcContactItem item) {

		if (item.name.equals(ContactConstants.newContactLabel)) {

			// 跳转到填写联系人功能：
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setData(ContactsContract.Contacts.CONTENT_URI);
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, item.matchText);
			context.startActivity(intent);
		} else if (item.name.equals(ContactConstants.existingContactLabel)) {

			// 跳转到填写联系人功能：
			Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
			// Each setType call replaces the previous type, so the intent leaves with the
			// raw_contact type.
			intent.setType("vnd.android.cursor.item/person");
			intent.setType("vnd.android.cursor.item/contact");
			intent.setType("vnd.android.cursor.item/raw_contact");
			intent.putExtra(ContactsContract.Intents.Insert.PHONE, item.matchText);
			context.startActivity(intent);

		}

	}

	/**
	 * Needs the handler from the three-argument constructor, since the one-argument constructor
	 * leaves it null. The item travels as a Parcelable under "CONTACTINFO", with the type as what.
	 */
	void postItemMessage(KcContactItem item, int type) {
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putParcelable("CONTACTINFO", item);

		msg.setData(data);
		msg.what = type;
		handler.sendMessage(msg);
	}

	/**
	 * Match types 0 and 1 highlight the full pinyin, 2 the short pinyin, and 3 the phone number.
	 * Type 9 highlights, as type 3, the last of the item's numbers that contains matchText:
	 * numbers 13800 and 5551380 with matchText 1380 give 5551380, and no match gives an empty
	 * string. Other types leave the view's text as it was.
	 */
	private void bindSubtitle(KcContactItem item, TextView numPyNameView) {
		CharSequence displayText = null;
		switch (item.matchType) {
		case 0:
		case 1:
			displayText = NetworkUtils.highlightMatch(item.fullPinyin, item.shortPinyin, item.matchText,
					item.fullPinyinMatch, item.matchType);
			numPyNameView.setText(displayText);
			break;
		case 2:
			displayText = NetworkUtils.highlightMatch(item.shortPinyin, null, item.matchText,
					item.shortPinyinMatch, item.matchType);
			numPyNameView.setText(displayText);
			break;
		case 3:
			displayText = NetworkUtils.highlightMatch(item.phoneNumber, null, item.matchText,
					null, item.matchType);
			numPyNameView.setText(displayText);
			break;
		case 9:
			int count = item.phoneNumbers.size();
			String resultStr = "";
			for (int i = 0; i < count; ++i) {
				String curStr = (String) item.phoneNumbers.get(i);
				if (curStr.contains(item.matchText))
					resultStr = (String) item.phoneNumbers.get(i);
			}
			displayText = NetworkUtils.highlightMatch(resultStr, null,
					item.matchText, null,
					3);
			numPyNameView.setText(displayText);
			break;
		}

	}

	/**
	 * Sets every item in ContactStore.contacts, not the adapter's own items, and leaves
	 * selectedCount unchanged.
	 */
	public void setAllSelected(byte state) {
		int size = ContactStore.contacts.size();
		for (int i = 0; i < size; i++) {
			((KcContactItem) ContactStore.contacts.get(i)).checkState = state;
		}
		notifyDataSetChanged();

	}

	/**
	 * An unchecked item (0) becomes (byte)~0, which is -1, and raises selectedCount. A checked
	 * item is cleared only while selectedCount is above zero, so at zero the call changes nothing
	 * except the refresh.
	 */
	public void toggleItem(int position, KcContactItem item) {
		if (item.checkState == 0) {
			item.checkState = (byte) ~0;
			selectedCount++;
		} else {
			if (selectedCount != 0) {
				selectedCount--;
				item.checkState = 0;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Index 0 builds a new list led by a placeholder item with matchType -12, followed by the
	 * given contacts. Any other index uses the caller's list itself, so later changes to that list
	 * show here.
	 */
	public void setData(ArrayList contactList, int index) {
		if (index == 0) {
			items = new ArrayList();
			KcContactItem addContactItem = new KcContactItem();
			addContactItem.matchType = -12;
			items.add(addContactItem);
			items.addAll(contactList);
		} else {
			items = contactList;

		}
		

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns a new ContactFilter on each call.
	 */
	@Override
	public Filter getFilter() {
		
		   return new ContactFilter(this);    

	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder mHolder = null;

		// Inflating needs context to be an Activity; the holder built from the new row is kept as
		// its tag for reuse.
		if (null == convertView) {
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.kc_contact_list_item, null);
			mHolder = new ContactViewHolder(this,convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ContactViewHolder) convertView.getTag();
		}

		final KcContactItem item = (KcContactItem) getItem(position);
		final TextView titleView = mHolder.getTitleView();
		final TextView nameView = mHolder.getNameView();
		final TextView namePyView = mHolder.getNamePyView();
		final LinearLayout numLocalLayout = mHolder.getNumLocalLayout();
		final TextView numView = mHolder.getNumView();
		final TextView localView = mHolder.getLocalView();
		final ImageButton selectButton = mHolder.getSelectButton();

		// The header is hidden first so recycled rows drop an old header; it is shown again below
		// only when not searching.
		titleView.setVisibility(View.GONE);

		// 设置联系人项标题标记
		String firstAlpha = "";
		// Headers come from ContactStore.contacts by position, not from items, and each sortKey
		// must be non-empty. A header shows at position 0 and wherever the first letter differs
		// from the previous row's: sort keys Anna, Alan, Bob show A, nothing, B.
		if (position >= 0 && !KcContactsListFragment.isSearching) {
			firstAlpha = ((KcContactItem) ContactStore.contacts.get(position))
					.sortKey.substring(0, 1);
			if (firstAlpha.equals(((KcContactItem) ContactStore.contacts
					.get(position > 0 ? position - 1 : position)).sortKey
					.substring(0, 1)) && position != 0) {
				titleView.setVisibility(View.GONE);
				titleView.setText("");
			} else {
				titleView.setText(firstAlpha);
				titleView.setVisibility(View.VISIBLE);
			}
		}

		nameView.setText(item.name);

		// Items with matchType -10 show only their name.
		if (item.matchType == -10) {
			namePyView.setVisibility(View.GONE);
			numLocalLayout.setVisibility(View.GONE);
		} else {
			if (KcContactsListFragment.isSearching) {
				namePyView.setVisibility(View.VISIBLE);
				numLocalLayout.setVisibility(View.VISIBLE);
				bindSubtitle(item, namePyView);
				numView.setText(item.phoneNumber);
				localView.setText(item.location);
			} else {

				namePyView.setVisibility(View.GONE);
				numLocalLayout.setVisibility(View.GONE);
			}
		}

		// Normal mode hides the select button, resets the name's size and drawables, and opens
		// details on click. Select mode shows the button, with the sel_yes_img image when
		// checkState is 0 and a transparent image otherwise.
		if (normalMode == true) {
			selectButton.setVisibility(View.GONE);
			nameView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			nameView.setCompoundDrawables(null, null, null, null);

			convertView.setOnClickListener(new ContactDetailsClickListener(this,item));
		} else {
			selectButton.setVisibility(View.VISIBLE);

			if (item.checkState == 0) {
				selectButton.setImageResource(R.drawable.sel_yes_img);
			} else {
				selectButton.setImageResource(R.drawable.transparent);
			}

			convertView.setOnClickListener(new ContactItemClickListener(this,item, position));
			selectButton.setOnClickListener(new ContactCheckListener(this,position, item));

		}
		// Items with matchType -10 never show a select button, in either mode.
		if (item.matchType == -10)
			selectButton.setVisibility(View.GONE);

		// A new list is built on every call: view details, dial, delete contact.
		listeners = new ArrayList();
		listeners.add(new ViewDetailsListener(this));
		listeners.add(new DialListener(this));
		listeners.add(new DeleteContactListener(this));

		convertView.setOnLongClickListener(new ContactLongClickListener(this,item, position));

		return convertView;
	}

}
