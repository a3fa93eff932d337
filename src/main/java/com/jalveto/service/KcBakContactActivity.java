/*
 * Backs up the phone's contacts and restores them through two server requests: "contacts/backup"
 * sends every {name, number} row as a JSON array, and "contacts/restore" fetches the server's
 * list. request registers one receiver for the given action and starts the call. The reply comes
 * to handleKcBroadcast, which uses the action to tell the two replies apart. It stores the counts
 * and the time in KcUserConfig and then redraws the info line from those stored values. Restore
 * inserts a raw contact, with a name row and a mobile number row, for each number the phone lacks.
 */
package com.jalveto.service;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Contact backup: uploads the phone's contact numbers to the server, or adds the server's ones
 * that the phone lacks. Keeps ContactLocalNum, ContactServerNum and the backup and restore times.
 */
public class KcBakContactActivity extends KcBaseActivity {
	/**
	 * The reply broadcast uses these action names, and handleKcBroadcast compares against them to
	 * pick the branch.
	 */
	private static final String ACTION_BACKUP = "com.kc.logic.contact_backup";
	private static final String ACTION_RENEW = "com.kc.logic.contact_renew";
	private TextView infoText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_bak_contact);
		initTitleNavBar();
		mTitleTextView.setText(R.string.more_backup_contact);
		showLeftNavaBtn();
		infoText = (TextView) findViewById(R.id.bak_contact_info);
		findViewById(R.id.bak_contact_backup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every phone row is sent, so a contact with two numbers becomes two entries with
				// the same name.
				JSONArray contacts = new JSONArray();
				try {
					for (String[] contact : readContacts()) {
						contacts.put(new JSONObject().put("name", contact[0]).put("number", contact[1]));
					}
				} catch (JSONException e) {
					// JSONException is checked, and the click callback cannot declare it, so it is
					// rethrown unchecked.
					throw new IllegalStateException(e);
				}
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put("contacts", contacts.toString());
				request("contacts/backup", params, ACTION_BACKUP);
			}
		});
		findViewById(R.id.bak_contact_renew).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request("contacts/restore", null, ACTION_RENEW);
			}
		});
		// The local count is refreshed from the phone each time the screen opens, so the info line
		// is current even before any backup.
		KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactLocalNum, readContacts().size());
		showInfo();
	}

	/** The phone's contact numbers as {name, number}. */
	private ArrayList<String[]> readContacts() {
		ArrayList<String[]> contacts = new ArrayList<String[]>();
		// Each result row is one phone number, not one contact. A null cursor gives an empty list.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				contacts.add(new String[] { cursor.getString(0), cursor.getString(1) });
			}
			cursor.close();
		}
		return contacts;
	}

	private void showInfo() {
		infoText.setText(getString(R.string.bak_contact_info,
				KcUserConfig.getDataInt(mContext, KcUserConfig.JKey_ContactLocalNum),
				KcUserConfig.getDataInt(mContext, KcUserConfig.JKey_ContactServerNum),
				KcUserConfig.getDataString(mContext, KcUserConfig.JKey_ContactBakTime),
				KcUserConfig.getDataString(mContext, KcUserConfig.JKey_ContactRenewBakTime)));
	}

	private void request(String path, Hashtable<String, String> params, String action) {
		// Any earlier receiver is removed first, so repeated taps never leave two receivers for
		// one reply.
		unregisterKcBroadcast();
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, new IntentFilter(action));
		loadProgressDialog(getString(R.string.bak_contact_loading));
		KcCoreService.requstServiceMethod(mContext, path, params, action, "uid");
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		try {
			JSONObject reply = new JSONObject(intent.getStringExtra("msg"));
			// Any result other than "0" shows the server's reason and leaves every stored value
			// unchanged. A missing key goes to the failure toast.
			if (!reply.getString("result").equals("0")) {
				mToast.show(reply.getString("reason"), Toast.LENGTH_SHORT);
				return;
			}
			// The timestamp has minute precision and is shared by both branches.
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			if (intent.getAction().equals(ACTION_BACKUP)) {
				// After a backup, the server count is the "num" the server reports, not the number
				// of rows sent.
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactServerNum, reply.getInt("num"));
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactBakTime, now);
			} else {
				JSONArray contacts = reply.getJSONArray("contacts");
				// restore runs before the counts are stored, and its return value becomes the new
				// local count.
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactLocalNum, restore(contacts));
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactServerNum, contacts.length());
				KcUserConfig.setData(mContext, KcUserConfig.JKey_ContactRenewBakTime, now);
			}
			showInfo();
		} catch (JSONException e) {
			mToast.show(getString(R.string.bak_contact_fail), Toast.LENGTH_SHORT);
		}
	}

	/** Adds the contacts whose number the phone lacks; returns the phone's count of numbers then. */
	private int restore(JSONArray contacts) throws JSONException {
		// All numbers already on the phone are collected first, so a number is compared exactly,
		// as its text.
		HashSet<String> numbers = new HashSet<String>();
		for (String[] contact : readContacts()) {
			numbers.add(contact[1]);
		}
		ContentResolver resolver = getContentResolver();
		for (int i = 0; i < contacts.length(); i++) {
			JSONObject contact = contacts.getJSONObject(i);
			// HashSet.add returns false for a number already seen. For example, if the phone has A
			// and B and the reply has A, C and C, only one contact for C is inserted and the
			// method returns 3.
			if (numbers.add(contact.getString("number"))) {
				ContentValues values = new ContentValues();
				// A null account type and name make the raw contact local to the phone.
				values.putNull(RawContacts.ACCOUNT_TYPE);
				values.putNull(RawContacts.ACCOUNT_NAME);
				// The new raw contact's id comes from the inserted URI and links both data rows
				// below to it.
				long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, values));
				values = new ContentValues();
				values.put(Data.RAW_CONTACT_ID, id);
				values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
				values.put(StructuredName.DISPLAY_NAME, contact.getString("name"));
				resolver.insert(Data.CONTENT_URI, values);
				values = new ContentValues();
				values.put(Data.RAW_CONTACT_ID, id);
				values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, contact.getString("number"));
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				resolver.insert(Data.CONTENT_URI, values);
			}
		}
		// Duplicate numbers on the phone count once here, while onCreate's count counts rows.
		return numbers.size();
	}
}
