/*
 * Settings screen whose rows each open another screen: login, registration and the client
 * information. open ties one row id to one activity class.
 */
package com.jalveto.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.jalveto.view.KcServiceInfoActivity;
import com.quadalor.activity.service.KcRegisterActivity;

/**
 * Settings: rows that open login, registration and the client information.
 */
public class KcSettingActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_setting);
		initTitleNavBar();
		mTitleTextView.setText(R.string.setting_title);
		showLeftNavaBtn();
		open(R.id.setting_login, KcLoginActivity.class);
		open(R.id.setting_register, KcRegisterActivity.class);
		open(R.id.setting_service_info, KcServiceInfoActivity.class);
	}

	/**
	 * The class is final because the click listener reads it later, when the row is tapped.
	 */
	private void open(int rowId, final Class<?> screen) {
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, screen));
			}
		});
	}
}
