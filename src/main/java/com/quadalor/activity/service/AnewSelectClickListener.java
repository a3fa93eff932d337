/*
 * Opens the contact picker in a dialog so the red packet screen's contacts can be chosen again.
 * Each contact's isSelect is first set from the screen's selectedContacts. The picker changes
 * those flags, and OK rebuilds selectedContacts from every flagged contact. It then refreshes the
 * screen's contact list, its height and its count title.
 */
package com.quadalor.activity.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.R;
import com.jalveto.view.adapter.KcContactListAdapter;
import com.quadalor.adapter.ContactSelectAdapter;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;
import com.quadalor.util.ListUtil;

/**
 * Chooses the contacts to share with again, in the contact picker: it starts with the selected
 * contacts marked, and OK makes the marked ones the selection.
 */
public class AnewSelectClickListener implements View.OnClickListener {
	private final KcRedPacketShareActivity activity;

	public AnewSelectClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Contacts are compared with contains, so a contact counts as selected only if that same
		// item, by equals, is in the list.
		for (KcContactItem item : KcCoreService.CONTACTLIST) {
			item.isSelect = activity.selectedContacts.contains(item);
		}
		// the picker marks each contact's isSelect itself; its messages are not needed here
		ListView picker = new ListView(activity);
		// A fresh Handler is passed, so the picker's messages are not handled by the red packet
		// screen.
		picker.setAdapter(new KcContactListAdapter(activity, false, new Handler()));
		new AlertDialog.Builder(activity).setTitle(R.string.redpack_anew_select_title).setView(picker)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The list is rebuilt from the flags, so contacts unmarked in the picker
						// are dropped. Cancelling leaves both the list and the flags as the picker
						// left them.
						activity.selectedContacts.clear();
						for (KcContactItem item : KcCoreService.CONTACTLIST) {
							if (item.isSelect) {
								activity.selectedContacts.add(item);
							}
						}
						ListView list = (ListView) activity.findViewById(R.id.redpack_sel_con_list);
						((ContactSelectAdapter) list.getAdapter()).setData(activity.selectedContacts);
						// The list's height is recomputed after new data, since its row count has
						// changed.
						ListUtil.setListViewHeight(list);
						((TextView) activity.findViewById(R.id.redpack_sel_con_title)).setText(String.format(
								activity.getString(R.string.invite_sel_con_num_str), activity.selectedContacts.size()));
					}
				}).show();
	}
}
