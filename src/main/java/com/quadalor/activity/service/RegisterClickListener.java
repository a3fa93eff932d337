/*
 * Checks the phone number typed on the register screen. If it is valid, the screen gets ready for
 * the reply and KcCoreService is asked to run "com.kc.logic.register". An invalid number only
 * shows the hint.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalveto.R;
import com.quadalor.base.KcCoreService;

/**
 * Sends the typed phone number as "com.kc.logic.register"; a number that is no phone number
 * gets the hint instead.
 */
class RegisterClickListener implements View.OnClickListener {
	private final KcRegisterActivity activity;

	RegisterClickListener(KcRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String phone = activity.phoneEditText.getText().toString().trim();
		// The number is trimmed before the check, so surrounding spaces do not fail it.
		if (!KcCoreService.isPhoneNumber(phone)) {
			activity.mToast.show(activity.getString(R.string.welcome_register_hintphone), Toast.LENGTH_SHORT);
			return;
		}
		// The reply receiver is registered before the service starts, so the reply cannot arrive
		// with no one listening.
		activity.registerRegisterReceiver();
		activity.loadProgressDialog(activity.getString(R.string.register_loading));
		Intent intent = new Intent(activity, KcCoreService.class);
		intent.putExtra("action", "com.kc.logic.register");
		intent.putExtra("phone", phone);
		activity.startService(intent);
	}
}
