/*
 * Logs in with an account and password. login checks that both fields are filled, registers a
 * receiver for "com.kc.logic.login", and asks KcCoreService to log in, sending the password's MD5
 * hash. handleKcBroadcast reads the JSON reply. On result "0" it stores the uid, the typed
 * password and the phone, then closes. Otherwise it shows the reason, or a generic failure text,
 * in a dialog. A second button opens registration.
 */
package com.jalveto.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.quadalor.activity.service.KcRegisterActivity;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;

/**
 * Login with account and password ("com.kc.logic.login"); success stores the account, so that
 * KcUserConfig.checkHasAccount holds. Also opens registration.
 */
public class KcLoginActivity extends KcBaseActivity {
	private EditText accountEditText;
	private EditText passwordEditText;
	/**
	 * The typed password is kept in a field because the reply handler stores it after success,
	 * while only its hash is sent.
	 */
	private String password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(R.string.login_top_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		accountEditText = (EditText) findViewById(R.id.e_acount);
		passwordEditText = (EditText) findViewById(R.id.e_password);
		setEditTextTextSize(accountEditText);
		((Button) findViewById(R.id.e_login)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.e_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, KcRegisterActivity.class));
			}
		});
	}

	private void login() {
		String account = accountEditText.getText().toString().trim();
		password = passwordEditText.getText().toString().trim();
		// Both values are trimmed first, so a field of only spaces counts as empty.
		if (account.length() == 0 || password.length() == 0) {
			mToast.show(getString(R.string.login_empty), Toast.LENGTH_SHORT);
			return;
		}
		// The old receiver is dropped before a new one is registered, so pressing login twice
		// leaves one receiver.
		unregisterKcBroadcast();
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, new IntentFilter("com.kc.logic.login"));
		loadProgressDialog(getString(R.string.login_loading));
		Intent intent = new Intent(mContext, KcCoreService.class);
		intent.putExtra("action", "com.kc.logic.login");
		intent.putExtra("account", account);
		intent.putExtra("pwd", KcMd5.md5(password));
		startService(intent);
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		String reason;
		try {
			JSONObject result = new JSONObject(intent.getStringExtra("msg"));
			// Only "0" is success. The stored uid and phone come from the reply, not from the
			// typed account.
			if (result.getString("result").equals("0")) {
				KcUserConfig.setData(mContext, KcUserConfig.JKey_KcId, result.getString("uid"));
				KcUserConfig.setData(mContext, KcUserConfig.JKey_Password, password);
				KcUserConfig.setData(mContext, KcUserConfig.JKey_PhoneNumber, result.getString("phone"));
				finish();
				return;
			}
			reason = result.getString("reason");
		} catch (Exception e) {
			reason = getString(R.string.login_fail_info);
		}
		showMessageDialog(getString(R.string.lb_alter), reason, false);
	}
}
