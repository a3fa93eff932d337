/*
 * Contacts tab with a search field. Every edit, every resume and every REFERSHLISTACTION broadcast
 * runs search. search sets the shared searchInput flag and then either filters the adapter by the
 * typed text or redraws the full list. The receiver is registered only between onResume and
 * onPause, and the flag is cleared on pause, so it never stays set for a tab that is not shown.
 */
package com.jalveto.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.jalveto.view.adapter.KcContactListAdapter;

/**
 * The contacts tab: the phone's contacts, and the T9 search over them while digits are typed.
 */
public class KcContactsListActivity extends KcBaseActivity {
	/**
	 * True while the shown tab's search field holds digits: the adapters then show
	 * Resource.SEARCH_LIST.
	 */
	public static boolean searchInput = false;
	private KcContactListAdapter adapter;
	private EditText searchEdit;
	/** The contacts were loaded again. */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			search();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_contacts_list);
		searchInput = false;
		adapter = new KcContactListAdapter(this, true);
		((ListView) findViewById(R.id.contacts_list)).setAdapter(adapter);
		searchEdit = (EditText) findViewById(R.id.contacts_search);
		searchEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				search();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(refreshReceiver, new IntentFilter(DfineAction.REFERSHLISTACTION));
		// Runs on every resume, so the list picks up contacts that were reloaded while the screen
		// was hidden.
		search();
	}

	private void search() {
		String input = searchEdit.getText().toString();
		// Set before the adapter is filtered or redrawn, so the adapter already reads the new
		// state.
		searchInput = input.length() > 0;
		if (searchInput) {
			adapter.getFilter().filter(input);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		searchInput = false;
		// Pairs with the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(refreshReceiver);
		super.onPause();
	}
}
