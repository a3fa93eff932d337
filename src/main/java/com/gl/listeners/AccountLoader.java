/*
 * Reads a saved account and password from external storage on a worker thread and logs in with
 * them through ApiClient.login. On success it stores the returned uid, the password and the phone
 * details in preferences, then broadcasts com.kc.succeed_register with the package name.
 * ApiClient.loadAccountFromSdCard creates it and submits it to the shared thread pool.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

class AccountLoader extends NoopRunnable {

	final ApiClient owner;

	private final Context context;

	AccountLoader(final ApiClient owner, final Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		MessageUtil.logText("启动新的一个线程读取sd卡帐号密码", "");
		try {
			String savedAccount = AppUtils.readSdCardAccount(this.context, AppConfig.brandId);
			if (savedAccount != null && savedAccount.length() > 0) {
				String username = "";
				String password = "";
				JSONObject jObject = null;

				// Each label is three characters long, so +3 skips it. The username stops one
				// character before the password label, and the password drops the last character.
				// For example, "账号:abc,密码:xyz;" gives abc and xyz. If a label is missing, indexOf
				// returns -1 and substring throws, which the catch below absorbs.
				int accountIndex = savedAccount.indexOf("账号:");
				int passwordIndex = savedAccount.indexOf("密码:");
				int last = savedAccount.length() - 1;
				username = savedAccount.substring(accountIndex + 3, passwordIndex - 1);
				password = savedAccount.substring(passwordIndex + 3, last);

				jObject = ApiClient.getInstance().login(username, password,
						this.context);
				String result = jObject.getString("result");
				// Only result "0" counts as success; any other value leaves preferences untouched
				// and sends no broadcast.
				if (result.equals("0")) {
					PreferenceUtil.putString(this.context, "PREFS_ID_OF_KC",
							jObject.getString("uid"));
					PreferenceUtil.putString(this.context, "PREFS_PASSWORD_OF_KC",
							password);

					 
					// When check is "true", the mobile is stored as the confirmed phone number;
					// otherwise it goes under separate keys together with the msg2 hint text.
					if ("true".equals(jObject.getString("check"))) {
						PreferenceUtil.putString(this.context, "PREFS_PHONE_NUMBER",
								jObject.getString("mobile"));
					} else {
						PreferenceUtil.putString(this.context,
								"JKey_PBPhoneNumber", jObject
										.getString("mobile"));
						PreferenceUtil.putString(this.context,
								"JKey_BindPhoneNumberHint",
								jObject.getString("msg2"));
					}
					Intent intent = new Intent(
							"com.kc.succeed_register");
					intent.putExtra("packname", this.context.getPackageName());
					this.context.sendBroadcast(intent);
				}

			}

		} catch (Exception e) {
			// Any failure is only printed, and the thread then ends quietly. This covers missing
			// JSON keys, a null login result and a failed read.
			e.printStackTrace();
		}

	}
}
