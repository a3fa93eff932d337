package com.quadalor.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.jalveto.DfineAction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

/**
 * The program's core service. A screen starts it with the extra "action" and the request's
 * parameters; the service asks the provider's server (address in the preference DfineUri_prefix)
 * and broadcasts the same action back with the extra "msg", the reply's JSON text, or
 * DfineAction.defaultResult when the server cannot be reached.
 */
public class KcCoreService extends Service {
	private static final String TAG = "KcCoreService";
	/** The server path behind each request action. */
	static final Map<String, String> ACTION_PATHS = new HashMap<String, String>();
	static {
		ACTION_PATHS.put("com.kc.logic.register", "user/reg");
		ACTION_PATHS.put("com.kc.logic.login", "user/login");
	}

	private final IBinder binder = new MyBinder();

	public class MyBinder extends Binder {
		public KcCoreService getService() {
			return KcCoreService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getStringExtra("action");
		String path = action == null ? null : ACTION_PATHS.get(action);
		if (path != null) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			Bundle extras = intent.getExtras();
			for (String key : extras.keySet()) {
				Object value = extras.get(key);
				if (!"action".equals(key) && value != null) {
					params.put(key, value.toString());
				}
			}
			request(this, path, params, action);
		}
		return START_STICKY;
	}

	/** Asks the server for fid under bid (path bid/fid) and broadcasts action with the reply. */
	public static void sendRequest(String fid, String bid, Hashtable<String, String> params, String action,
			Context context) {
		request(context, bid + "/" + fid, params, action);
	}

	/**
	 * Asks the server for path; with auth "uid" the account's uid and password go along with the
	 * parameters.
	 */
	public static void requstServiceMethod(Context context, String path, Hashtable<String, String> params,
			String action, String auth) {
		Hashtable<String, String> all = params == null ? new Hashtable<String, String>() : params;
		if ("uid".equals(auth)) {
			all.put("uid", KcUserConfig.getDataString(context, KcUserConfig.JKey_KcId));
			all.put("pwd", KcMd5.md5(KcUserConfig.getDataString(context, KcUserConfig.JKey_Password)));
		}
		request(context, path, all, action);
	}

	private static void request(final Context context, final String path, final Hashtable<String, String> params,
			final String action) {
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = post(appContext, path, params);
				Intent intent = new Intent(action);
				intent.putExtra("msg", reply);
				appContext.sendBroadcast(intent);
			}
		}).start();
	}

	/** Posts the parameters form-encoded; the reply text, or DfineAction.defaultResult on failure. */
	static String post(Context context, String path, Hashtable<String, String> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			URL url = new URL(KcUserConfig.getDataString(context, KcUserConfig.JKey_Uri_prefix) + "/" + path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != 200) {
				return DfineAction.defaultResult;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			CustomLog.i(TAG, "request " + path + " failed: " + e);
			return DfineAction.defaultResult;
		}
	}

	/** A new session id for a request. */
	public static String generateSID(Context context) {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String rtNoNullString(String s) {
		return s == null ? "" : s;
	}

	/** An 11-digit mobile number starting with 1, dashes and spaces ignored. */
	public static boolean isPhoneNumber(String number) {
		return number != null && number.replaceAll("[- ]", "").matches("1\\d{10}");
	}
}
