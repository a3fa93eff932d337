/*
 * Lists the system notices through KcNoticeMsgAdapter. A receiver for
 * DfineAction.ACTION_UPDATENOTICENUM refreshes the list whenever that broadcast arrives. It is
 * registered in onCreate and removed in onDestroy.
 */
package com.jalveto.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.jalveto.view.adapter.KcNoticeMsgAdapter;

/**
 * The system notices of KcCoreService.noticeViewList; the list follows the store's changes.
 */
public class KcNoticeMsgActivity extends KcBaseActivity {
	private KcNoticeMsgAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_notice_msg);
		initTitleNavBar();
		mTitleTextView.setText(R.string.notice_title);
		showLeftNavaBtn();
		adapter = new KcNoticeMsgAdapter(this);
		((ListView) findViewById(R.id.notice_list)).setAdapter(adapter);
		// The registration is paired with the unregister in onDestroy; without that pairing the
		// receiver would stay registered after the screen closes.
		registerReceiver(updateNoticeNum, new IntentFilter(DfineAction.ACTION_UPDATENOTICENUM));
	}

	/**
	 * The receiver ignores the broadcast's content; it only makes the adapter redraw.
	 */
	BroadcastReceiver updateNoticeNum = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateNoticeNum);
		super.onDestroy();
	}
}
