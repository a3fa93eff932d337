/*
 * Static helpers shared by the screens, with no state of their own. Two of them send statistics
 * through KcCoreService.requstServiceMethod. The rest format call times and matched search text,
 * convert bitmaps to and from PNG bytes, and hand contacts, shortcuts and screens to the phone
 * through intents or its contacts provider.
 */
package com.jalveto;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;

import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

/**
 * The program's shared helpers.
 */
public class KcUtil {
	/** Sends the user actions recorded in Resource to the server and clears them. */
	public static void PostCountAction(Context context) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		// Reading and replacing the array under one lock on Resource.class keeps the two steps
		// together for any code that locks the same class.
		synchronized (Resource.class) {
			params.put("actions", Resource.allJsonArrayObject.toString());
			Resource.allJsonArrayObject = new org.json.JSONArray();
		}
		KcCoreService.requstServiceMethod(context, "statistic/count", params,
				DfineAction.ACTION_MONITOR_THE_USER_CLICKS, "uid");
	}

	/** Tells the server that the push message pushId was opened. */
	public static void StartfeedBack(Context context, String pushId) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("push_id", pushId);
		KcCoreService.requstServiceMethod(context, "statistic/push_feedback", params,
				"com.kc.logic.push_feedback", "uid");
	}

	/** The time of a call for the call log: "HH:mm" today, "MM-dd HH:mm" this year, else the date. */
	public static String kc_times_conversion_forcallog(long time) {
		// Days are compared as yyyy-MM-dd strings in the default time zone. For example, a call on
		// an earlier day of this year gives MM-dd HH:mm, and one from an earlier year gives its
		// yyyy-MM-dd date alone.
		String now = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
		if (day.equals(now)) {
			return new SimpleDateFormat("HH:mm").format(new Date(time));
		}
		// The first four characters are the year, so this branch covers the other days of the same
		// calendar year.
		if (day.substring(0, 4).equals(now.substring(0, 4))) {
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
		}
		return day;
	}

	public static Bitmap Bytes2Bitmap(byte[] b) {
		// Null or empty input gives null instead of asking BitmapFactory to decode nothing.
		return b == null || b.length == 0 ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		if (bm == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect for it.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** The latest recharge promotion text (pref RechargeTypeInfo), "" when there is none. */
	public static String getPayInfo(Context context) {
		return KcUserConfig.getDataString(context, KcUserConfig.JKey_RechargeTypeInfo);
	}

	/** Opens the app's screen whose class name is link ("in" links of notices), as a new task if newTask. */
	public static void showActivity(String link, boolean newTask, Context context) {
		// link must be the full class name of a screen in this app; without newTask the context
		// must be an activity.
		Intent intent = new Intent().setClassName(context, link);
		if (newTask) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * text with the part that matched input highlighted: where digits (text's T9 digits) contain
	 * input, or where text itself does when digits is null. extra, if any, follows after a space.
	 */
	public static CharSequence formatHtml(String text, String extra, String input, String digits, int index) {
		// The match index is found in digits when they are given but is applied to text, so digits
		// must line up with text one to one. For example, text "Lee" with digits "533" and input
		// "33" gives start 1 and highlights "ee".
		int start = (digits == null ? text : digits).indexOf(input);
		StringBuilder html = new StringBuilder();
		if (start < 0) {
			html.append(TextUtils.htmlEncode(text));
		} else {
			// end is clamped to text's length, so a match that runs past the end of text still
			// gives a valid substring end.
			int end = Math.min(text.length(), start + input.length());
			// Each piece is HTML-escaped before the font tags are added, so characters in names
			// cannot break the markup.
			html.append(TextUtils.htmlEncode(text.substring(0, start))).append("<font color='#ff6630'>")
					.append(TextUtils.htmlEncode(text.substring(start, end))).append("</font>")
					.append(TextUtils.htmlEncode(text.substring(end)));
		}
		if (extra != null) {
			html.append(' ').append(TextUtils.htmlEncode(extra));
		}
		return Html.fromHtml(html.toString());
	}

	/** Opens the phone's new-contact screen with the number filled in. */
	public static void addContact(Context context, String number) {
		context.startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
				.putExtra(ContactsContract.Intents.Insert.PHONE, number));
	}

	/** Opens the phone's edit screen of the contact. */
	public static void updateContact(Context context, String contactId) {
		// contactId must be a decimal number, or Long.parseLong throws NumberFormatException.
		context.startActivity(new Intent(Intent.ACTION_EDIT,
				ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId))));
	}

	/** Deletes the contacts from the phone. */
	public static void deleteContactByContactId(Context context, ArrayList<String> contactIds) {
		for (String id : contactIds) {
			context.getContentResolver().delete(
					ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)), null, null);
		}
	}

	/** Puts a shortcut on the home screen that calls the number; its label is the name. */
	public static void addShortcut(Context context, String name, String number, String local, Bitmap photo) {
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// An empty or null name falls back to the number as the label.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name == null || name.length() == 0 ? number : name);
		// ACTION_CALL places the call directly when the shortcut is tapped.
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
		if (photo != null) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, photo);
		} else {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(context, R.drawable.contact_photo));
		}
		context.sendBroadcast(shortcut);
	}
}
