/*
 * Also keeps the program's shared lists in static fields. Notices and the call log change only
 * through synchronized static methods that rewrite a JSON file and then broadcast. The contacts
 * are reloaded on a thread at creation and whenever the contacts provider changes. KcApplication
 * fills the notices and calls from their files at start. Every request runs on its own thread and
 * always ends in one broadcast of its action, failures included.
 */
package com.quadalor.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;

import com.jalveto.DfineAction;
import com.quadalor.msg.KcTcpConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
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
		// onStartCommand sends only these actions, and the reply is broadcast under the same
		// action; com.kc.logic.login posts to the prefix plus /user/login and is answered as
		// com.kc.logic.login.
		ACTION_PATHS.put("com.kc.logic.register", "user/reg");
		ACTION_PATHS.put("com.kc.logic.login", "user/login");
		ACTION_PATHS.put("com.kc.logic.call", "call/callback");
		ACTION_PATHS.put("com.kc.logic.sign_in_front", "user/sign_in");
		ACTION_PATHS.put("com.kc.getnews", "news/get");
	}

	/** The system notices, newest first, kept in the file notices.json of the app's files. */
	public static List<KcNoticeItem> noticeViewList = new ArrayList<KcNoticeItem>();
	private static final String NOTICE_FILE = "notices.json";
	/**
	 * These names must match public fields of KcNoticeItem, which loading and saving reach through
	 * getField. A name with no such field throws, which stops a load after the notices read so far
	 * and stops a save before anything is written.
	 */
	private static final String[] NOTICE_FIELDS = { "notice_id", "messageid", "messagetype", "messagetitle",
			"messagebody", "messagelink", "messagebuttontext", "messagelinktype" };

	/** The call log grouped by number, newest first, kept in the file calllogs.json. */
	public static List<KcCallLogListItem> callLogViewList = new ArrayList<KcCallLogListItem>();
	/**
	 * Holds one flat JSON object per call, with the group's place repeated in each under local.
	 */
	private static final String CALLLOG_FILE = "calllogs.json";
	/** Broadcast after each change of the call log. */
	public static final String ACTION_CALLLOG_CHANGED = "com.jalveto.calllogchanged";

	/** The phone's contacts; ACTIVITY_CONTACTLIST is what the contacts tab shows. */
	public static ArrayList<KcContactItem> CONTACTLIST = new ArrayList<KcContactItem>();
	/**
	 * Both hold the same item objects, so a change to an item shows in both, while clearing one
	 * leaves the other.
	 */
	public static List<KcContactItem> ACTIVITY_CONTACTLIST = new ArrayList<KcContactItem>();
	/** The numbers picked for the SMS recommendation. */
	public static ArrayList<String> smscontactphone = new ArrayList<String>();

	private final IBinder binder = new MyBinder();
	private ContentObserver contactsObserver;
	/** The push connection, connected whenever the service is started with an account. */
	public final KcTcpConnection tcpConnection = new KcTcpConnection();
	/**
	 * The default configuration KcTcpConnection asks for: its push hosts and ports are stored, and
	 * every other key as a string preference of its own name; then the screens are told and the
	 * push connection tries the new hosts.
	 */
	private final BroadcastReceiver defaultConfigReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Any result but "0" changes nothing. A missing msg, bad JSON, or a missing
				// tcp_host or tcp_port throws into the catch; whatever was stored before the throw
				// stays, and neither the broadcast nor the reconnect follows.
				JSONObject reply = new JSONObject(intent.getStringExtra("msg"));
				if ("0".equals(reply.optString("result"))) {
					KcUserConfig.setData(context, KcUserConfig.JKEY_TCP_HOST, reply.getString("tcp_host"));
					KcUserConfig.setData(context, KcUserConfig.JKEY_TCP_PORT, reply.getString("tcp_port"));
					for (Iterator<String> keys = reply.keys(); keys.hasNext();) {
						String key = keys.next();
						// Every other key becomes a string preference of the same name, replacing
						// any value already stored under it.
						if (!key.equals("result") && !key.equals("tcp_host") && !key.equals("tcp_port")) {
							KcUserConfig.setData(context, key, reply.getString(key));
						}
					}
					context.sendBroadcast(new Intent(DfineAction.ACTION_UPDATEPAYINFO));
					tcpConnection.connection();
				}
			} catch (Exception e) {
				CustomLog.i(TAG, "default config unreadable: " + e);
			}
		}
	};

	public class MyBinder extends Binder {
		public KcCoreService getService() {
			return KcCoreService.this;
		}
	}

	/** Listens for the default configuration; loads the contacts, and again whenever they change. */
	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(defaultConfigReceiver, new IntentFilter("com.eliao.action.appserver_default_config"));
		// The callback runs on the main thread; loadContacts moves the reading off it.
		contactsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				loadContacts(KcCoreService.this);
			}
		};
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactsObserver);
		// The observer fires only on a change, so the first load happens here.
		loadContacts(this);
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(contactsObserver);
		unregisterReceiver(defaultConfigReceiver);
		tcpConnection.shutdown("服务结束");
		super.onDestroy();
	}

	/**
	 * Reads the phone's contacts on a thread into CONTACTLIST and ACTIVITY_CONTACTLIST (the same
	 * items), then broadcasts DfineAction.REFERSHLISTACTION.
	 */
	public static void loadContacts(final Context context) {
		// The lists are swapped on the main thread, so screens reading them there never see them
		// half filled, while the slow reading runs on the new thread. When loads overlap, the swap
		// posted last wins.
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// On first use this may also download the number-location data, on this thread.
				final ArrayList<KcContactItem> contacts = GetContactStringAbstract.InitialGetContact().getContacts(context);
				main.post(new Runnable() {
					@Override
					public void run() {
						// The lists are filled in place rather than replaced, so references taken
						// earlier see the new contents.
						CONTACTLIST.clear();
						CONTACTLIST.addAll(contacts);
						ACTIVITY_CONTACTLIST.clear();
						ACTIVITY_CONTACTLIST.addAll(contacts);
						context.sendBroadcast(new Intent(DfineAction.REFERSHLISTACTION));
					}
				});
			}
		}).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (KcUserConfig.checkHasAccount(this)) {
			tcpConnection.connection();
		}
		// A sticky service restarted by the system gets a null intent, which leads only to the
		// connection attempt above.
		String action = intent == null ? null : intent.getStringExtra("action");
		String path = action == null ? null : ACTION_PATHS.get(action);
		if (path != null) {
			Hashtable<String, String> params = new Hashtable<String, String>();
			Bundle extras = intent.getExtras();
			// Every extra but action is sent as its toString text, and null extras are dropped.
			// Example: action=com.kc.logic.call with callee=X and an int count=5 posts callee=X
			// and count=5 to call/callback.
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
		// Example: fid get with bid news gives the path news/get; no account data is added.
		request(context, bid + "/" + fid, params, action);
	}

	/**
	 * Asks the server for path; with auth "uid" the account's uid and password go along with the
	 * parameters.
	 */
	public static void requstServiceMethod(Context context, String path, Hashtable<String, String> params,
			String action, String auth) {
		// A table passed in receives uid and pwd itself, so the caller sees them afterwards. Any
		// other auth, null included, sends the parameters as given.
		Hashtable<String, String> all = params == null ? new Hashtable<String, String>() : params;
		if ("uid".equals(auth)) {
			all.put("uid", KcUserConfig.getDataString(context, KcUserConfig.JKey_KcId));
			all.put("pwd", KcMd5.md5(KcUserConfig.getDataString(context, KcUserConfig.JKey_Password)));
		}
		request(context, path, all, action);
	}

	private static void request(final Context context, final String path, final Hashtable<String, String> params,
			final String action) {
		// The application context keeps no screen alive while the thread waits, and it can still
		// broadcast after the caller has closed.
		final Context appContext = context.getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A failure still broadcasts, with DfineAction.defaultResult as msg, so receivers
				// must handle that text. Replies to concurrent requests arrive in no fixed order.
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
			// Pairs are joined in the Hashtable's unfixed order: a="1 2" and b="x&y" give
			// a=1+2&b=x%26y, or the reverse.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			// The address is the stored prefix, a slash and the path. A timeout from the limits
			// below throws and ends as defaultResult.
			URL url = new URL(KcUserConfig.getDataString(context, KcUserConfig.JKey_Uri_prefix) + "/" + path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status but 200, other 2xx codes included, gives defaultResult without reading
			// the body.
			if (conn.getResponseCode() != 200) {
				return DfineAction.defaultResult;
			}
			return readAll(conn.getInputStream());
		} catch (Exception e) {
			CustomLog.i(TAG, "request " + path + " failed: " + e);
			return DfineAction.defaultResult;
		}
	}

	/** The UTF-8 text of the stream, which is closed. */
	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}

	/** Reads the stored notices into noticeViewList. */
	public static synchronized void loadNotices(Context context) {
		// Cleared first so a reload replaces the list. With no file the list stays empty, and a
		// broken entry keeps the notices read before it.
		noticeViewList.clear();
		try {
			JSONArray stored = new JSONArray(readAll(context.openFileInput(NOTICE_FILE)));
			for (int i = 0; i < stored.length(); i++) {
				JSONObject json = stored.getJSONObject(i);
				KcNoticeItem item = new KcNoticeItem();
				for (String field : NOTICE_FIELDS) {
					// A missing field reads as null, and saving a null stores no key at all, so
					// null fields come back null.
					KcNoticeItem.class.getField(field).set(item, json.optString(field, null));
				}
				noticeViewList.add(item);
			}
		} catch (FileNotFoundException e) {
			// no notice yet
		} catch (Exception e) {
			CustomLog.i(TAG, "notices unreadable: " + e);
		}
	}

	private static void saveNotices(Context context) {
		try {
			JSONArray stored = new JSONArray();
			for (KcNoticeItem item : noticeViewList) {
				JSONObject json = new JSONObject();
				for (String field : NOTICE_FIELDS) {
					json.put(field, KcNoticeItem.class.getField(field).get(item));
				}
				stored.put(json);
			}
			FileOutputStream out = context.openFileOutput(NOTICE_FILE, Context.MODE_PRIVATE);
			out.write(stored.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			CustomLog.i(TAG, "notices not saved: " + e);
		}
		// Sent even when writing failed, since the list in memory has changed either way.
		context.sendBroadcast(new Intent(DfineAction.ACTION_UPDATENOTICENUM));
	}

	/** Stores a new notice first in the list. */
	public static synchronized void addNotice(Context context, KcNoticeItem item) {
		// No check is made for a notice_id already present.
		noticeViewList.add(0, item);
		saveNotices(context);
	}

	/** Marks the notice read. */
	public static synchronized void updateNotice(Context context, String noticeId) {
		for (KcNoticeItem item : noticeViewList) {
			// Marks every notice with this id; an unknown id still rewrites the file and
			// broadcasts.
			if (item.notice_id.equals(noticeId)) {
				item.messagetype = "1";
			}
		}
		saveNotices(context);
	}

	public static synchronized void delNotice(Context context, String noticeId) {
		for (Iterator<KcNoticeItem> it = noticeViewList.iterator(); it.hasNext();) {
			// Removing through the iterator avoids ConcurrentModificationException and drops every
			// notice with the id.
			if (it.next().notice_id.equals(noticeId)) {
				it.remove();
			}
		}
		saveNotices(context);
	}

	/** Reads the stored calls into callLogViewList. */
	@SuppressWarnings("unchecked")
	public static synchronized void loadCallLogs(Context context) {
		// Rows of one number join one group in file order, which keeps the saved newest-first
		// order, and the group's place comes from its first row. A row without callNumber,
		// calltimestamp or directCall throws, ending the load with the earlier rows kept.
		callLogViewList.clear();
		try {
			JSONArray stored = new JSONArray(readAll(context.openFileInput(CALLLOG_FILE)));
			for (int i = 0; i < stored.length(); i++) {
				JSONObject json = stored.getJSONObject(i);
				KcCallLogItem item = new KcCallLogItem();
				item.callName = json.optString("callName", null);
				item.callNumber = json.getString("callNumber");
				item.calltimelength = json.optString("calltimelength", null);
				item.callmoney = json.optString("callmoney", null);
				item.ctype = json.optString("ctype", null);
				item.calltimestamp = json.getLong("calltimestamp");
				item.directCall = json.getInt("directCall");
				KcCallLogListItem group = callLogGroup(item.callNumber);
				if (group == null) {
					group = new KcCallLogListItem();
					group.setLocalName(json.optString("local", ""));
					callLogViewList.add(group);
				}
				group.getChilds().add(item);
			}
		} catch (FileNotFoundException e) {
			// no call yet
		} catch (Exception e) {
			CustomLog.i(TAG, "call log unreadable: " + e);
		}
	}

	/**
	 * Numbers are compared as exact strings, so one number written two ways forms two groups; a
	 * group with no calls never matches.
	 */
	private static KcCallLogListItem callLogGroup(String number) {
		for (KcCallLogListItem group : callLogViewList) {
			if (group.getFirst() != null && group.getFirst().callNumber.equals(number)) {
				return group;
			}
		}
		return null;
	}

	private static void saveCallLogs(Context context) {
		try {
			JSONArray stored = new JSONArray();
			for (KcCallLogListItem group : callLogViewList) {
				for (Object child : group.getChilds()) {
					KcCallLogItem item = (KcCallLogItem) child;
					// Null fields are left out, so they read back as null, and a null place reads
					// back as "".
					stored.put(new JSONObject().put("callName", item.callName).put("callNumber", item.callNumber)
							.put("calltimelength", item.calltimelength).put("callmoney", item.callmoney)
							.put("ctype", item.ctype).put("calltimestamp", item.calltimestamp)
							.put("directCall", item.directCall).put("local", group.getLocalName()));
				}
			}
			FileOutputStream out = context.openFileOutput(CALLLOG_FILE, Context.MODE_PRIVATE);
			out.write(stored.toString().getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			CustomLog.i(TAG, "call log not saved: " + e);
		}
		context.sendBroadcast(new Intent(ACTION_CALLLOG_CHANGED));
	}

	/** Puts the call first in its number's group, and that group first in the list. */
	@SuppressWarnings("unchecked")
	public static synchronized void addCallLog(Context context, KcCallLogItem item) {
		KcCallLogListItem group = callLogGroup(item.callNumber);
		if (group == null) {
			group = new KcCallLogListItem();
			// The first place lookup may download the number-location data on the caller's thread
			// while holding this class's lock.
			group.setLocalName(KcLocalNameFinder.findLocalName(item.callNumber, false, context));
		}
		// Example: groups [A, B, C] and a call to C's number give [C, A, B], with the call first
		// in C. For a new group, remove finds nothing.
		callLogViewList.remove(group);
		callLogViewList.add(0, group);
		group.getChilds().add(0, item);
		saveCallLogs(context);
	}

	/** Deletes every call of the number. */
	public static synchronized void delCallLog(Context context, String number) {
		// When no group has the number, remove(null) changes nothing, but the file is still
		// rewritten and the broadcast still sent.
		callLogViewList.remove(callLogGroup(number));
		saveCallLogs(context);
	}

	/** The photo of the contact with this number, or null. */
	public static Bitmap getCallLogPhotoByNumber(String number, Context context) {
		// Returns the photo of the first contact that lists this exact string. Stored numbers have
		// no dashes or spaces. Also returns null before the contacts have loaded.
		for (KcContactItem contact : CONTACTLIST) {
			if (contact.phoneNumList.contains(number)) {
				return contact.mContactUserHeader;
			}
		}
		return null;
	}

	/** A new session id for a request. */
	public static String generateSID(Context context) {
		// A random UUID without its dashes: 32 lowercase hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String rtNoNullString(String s) {
		return s == null ? "" : s;
	}

	/** An 11-digit mobile number starting with 1, dashes and spaces ignored. */
	public static boolean isPhoneNumber(String number) {
		// "138-0013-8000" becomes "13800138000" and matches; "+8613800138000" and null give false.
		return number != null && number.replaceAll("[- ]", "").matches("1\\d{10}");
	}
}
