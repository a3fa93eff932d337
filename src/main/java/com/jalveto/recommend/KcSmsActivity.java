/*
 * Takes the invite numbers from the "smscontact" extra into the shared
 * KcCoreService.smscontactphone list and shows them joined by ";". The user can change that list
 * in three ways: the contact picker, whose select and unselect messages arrive in
 * handleBaseMessage; the select-all toggle; or leaving it as it came. Each change redraws the
 * numbers through showNumbers. Send texts DfineAction.InviteFriendInfo to every number in the list
 * and closes the screen.
 */
package com.jalveto.recommend;

import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.jalveto.view.adapter.KcContactListAdapter;
import com.quadalor.base.KcContactItem;
import com.quadalor.base.KcCoreService;

/**
 * Recommends the app by SMS (DfineAction.InviteFriendInfo) to the numbers of the extra
 * "smscontact" (separated by ";"), which the contact picker can change.
 */
public class KcSmsActivity extends KcBaseActivity {
	private TextView numbersView;
	private ListView pickList;
	private KcContactListAdapter pickAdapter;
	private boolean allSelected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_sms);
		initTitleNavBar();
		mTitleTextView.setText(R.string.sms_title);
		showLeftNavaBtn();
		// The list is static and shared, so it is cleared first; without this, numbers left from
		// an earlier visit would be shown and texted.
		KcCoreService.smscontactphone.clear();
		// Empty pieces are dropped, so "123;;456" yields only "123" and "456".
		for (String number : KcCoreService.rtNoNullString(getIntent().getStringExtra("smscontact")).split(";")) {
			if (number.length() > 0) {
				KcCoreService.smscontactphone.add(number);
			}
		}
		numbersView = (TextView) findViewById(R.id.sms_numbers);
		showNumbers();
		((TextView) findViewById(R.id.sms_content)).setText(DfineAction.InviteFriendInfo);
		pickList = (ListView) findViewById(R.id.sms_contact_list);
		// The adapter gets mBaseHandler, so its selection messages come back to handleBaseMessage.
		pickAdapter = new KcContactListAdapter(this, false, mBaseHandler);
		pickList.setAdapter(pickAdapter);
		findViewById(R.id.sms_pick).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the picker is shown, each contact's mark is set from the current numbers,
				// so numbers from the extra or from select-all appear checked.
				for (KcContactItem item : KcCoreService.CONTACTLIST) {
					item.isSelect = KcCoreService.smscontactphone.contains(item.mContactPhoneNumber);
				}
				pickAdapter.notifyDataSetChanged();
				// The same button both shows and hides the picker.
				pickList.setVisibility(pickList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.sms_select_all).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips the flag. When it is true, the list becomes every contact's
				// number; when it is false, the loop adds nothing and the list ends up empty.
				allSelected = !allSelected;
				pickAdapter.allSelect(allSelected);
				KcCoreService.smscontactphone.clear();
				for (KcContactItem item : KcCoreService.CONTACTLIST) {
					if (allSelected) {
						KcCoreService.smscontactphone.add(item.mContactPhoneNumber);
					}
				}
				showNumbers();
			}
		});
		findViewById(R.id.sms_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	/** The picker's messages: 12 a contact was selected, 22 unselected. */
	@Override
	protected void handleBaseMessage(Message msg) {
		String phone = msg.getData().getString("phone");
		// A 12 for a number already in the list changes nothing, so each number is kept once.
		if (msg.what == 12 && !KcCoreService.smscontactphone.contains(phone)) {
			KcCoreService.smscontactphone.add(phone);
		} else if (msg.what == 22) {
			KcCoreService.smscontactphone.remove(phone);
		}
		showNumbers();
	}

	private void showNumbers() {
		numbersView.setText(TextUtils.join(";", KcCoreService.smscontactphone));
	}

	private void send() {
		// An empty list only shows a hint and keeps the screen open.
		if (KcCoreService.smscontactphone.isEmpty()) {
			mToast.show(getString(R.string.sms_no_number), Toast.LENGTH_SHORT);
			return;
		}
		SmsManager sms = SmsManager.getDefault();
		for (String number : KcCoreService.smscontactphone) {
			// One text goes to each number, with no sent or delivery intents, so the toast only
			// means the texts were handed to SmsManager.
			sms.sendTextMessage(number, null, DfineAction.InviteFriendInfo, null, null);
		}
		mToast.show(getString(R.string.sms_sent), Toast.LENGTH_SHORT);
		finish();
	}
}
