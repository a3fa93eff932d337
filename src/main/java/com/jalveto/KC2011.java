/*
 * Main tabbed screen. It starts and binds KcCoreService and fills the call-log tab from one
 * adapter that a broadcast refreshes. The contacts, recharge and more screens are hosted as tabs,
 * and an optional messagelink extra names a screen to open. onResume and onPause keep
 * KcUserConfig.CurAPPFORGROUND in step with whether this screen is shown, and onDestroy releases
 * the receiver and binding made in onCreate.
 */
package com.jalveto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.jalveto.contacts.KcContactsListActivity;
import com.jalveto.view.adapter.KcCallLogAdapter;
import com.jalveto.recharge.KcRechargeMain;
import com.jalveto.ui.KcMoreActivity;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

/**
 * The main screen: one tab per part of the program. It starts and binds the core service.
 */
public class KC2011 extends KcBaseLibTabActivity {
	/** Set while the call screen is open. */
	public static boolean isEnterCallScreen = false;
	private KcServiceConnection serviceConnection;
	private KcCallLogAdapter callLogAdapter;
	/** Shows the call log's changes. */
	private BroadcastReceiver callLogReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			callLogAdapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_main);
		Intent service = new Intent(this, KcCoreService.class);
		// The service is started as well as bound, so it keeps running after unbindService in
		// onDestroy.
		startService(service);
		serviceConnection = new KcServiceConnection();
		bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		TabHost tabHost = getTabHost();
		callLogAdapter = new KcCallLogAdapter(this);
		// The adapter is created before the receiver is registered, since the receiver calls
		// notifyDataSetChanged on it.
		registerReceiver(callLogReceiver, new IntentFilter(KcCoreService.ACTION_CALLLOG_CHANGED));
		tabHost.addTab(tabHost.newTabSpec("calllog").setIndicator(getString(R.string.tab_calllog))
				.setContent(new TabHost.TabContentFactory() {
					@Override
					public View createTabContent(String tag) {
						ListView list = new ListView(KC2011.this);
						list.setBackgroundResource(R.color.dialog_bg);
						list.setAdapter(callLogAdapter);
						return list;
					}
				}));
		tabHost.addTab(tabHost.newTabSpec("contacts").setIndicator(getString(R.string.tab_contacts))
				.setContent(new Intent(this, KcContactsListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("recharge").setIndicator(getString(R.string.tab_recharge))
				.setContent(new Intent(this, KcRechargeMain.class)));
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator(getString(R.string.tab_more))
				.setContent(new Intent(this, KcMoreActivity.class)));
		// A notice can name a screen to open; its class name goes to KcUtil.showActivity within
		// this task, since newTask is false.
		String link = getIntent().getStringExtra("messagelink");
		if (link != null && link.length() > 0) {
			KcUtil.showActivity(link, false, this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		KcUserConfig.CurAPPFORGROUND = true;
	}

	@Override
	protected void onPause() {
		KcUserConfig.CurAPPFORGROUND = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Mirrors onCreate: the registration and binding made there are released here.
		unregisterReceiver(callLogReceiver);
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
