/*
 * Static helpers for calls and screens. callNumber decides whether a call needs confirmation first
 * and otherwise goes to dialphone. dialphone either calls through the phone in direct mode, or
 * opens KcCallScreenActivity and, a second later, broadcasts ACTION_DIAL_BroadcastReceiver so that
 * screen starts the callback. QueyAllCallLog registers a one-shot receiver, asks the service for
 * the bill and shows the reply in a CustomDialog; the other helpers adjust views.
 */
package com.jalveto.commonlyused;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.CustomDialog;
import com.jalveto.DfineAction;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.jalveto.phone.KcCallScreenActivity;
import com.jalveto.ui.KcDialogActivity;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The program's shared helpers: placing a call, screen helpers, the bill query.
 */
public class KcCommStaticFunction {
	/**
	 * Calls the number. In callback mode the first call (until one callback succeeded, pref
	 * push_isdial) first asks for confirmation in KcDialogActivity, which then dials.
	 */
	public static void callNumber(String name, String number, String local, Bitmap photo, Context context,
			String unused) {
		// Both prefs are read on every call, and the direct-mode default is
		// DfineAction.directphone. The confirmation screen opens only when direct mode is off and
		// push_isdial is still false.
		if (!KcUserConfig.getDataBoolean(context, KcUserConfig.JKey_DirectPhone, DfineAction.directphone)
				&& !KcUserConfig.getDataBoolean(context, KcUserConfig.JKey_PUSH_ISDIAL, false)) {
			Bundle callinfo = new Bundle();
			// Everything dialphone needs travels in one bundle, with the photo as PNG bytes, so
			// KcDialogActivity can place the call after confirmation.
			callinfo.putByteArray("photo", KcUtil.Bitmap2Bytes(photo));
			callinfo.putString("name", name);
			callinfo.putString("callnumber", number);
			callinfo.putString("local", local);
			// NEW_TASK lets a context that is not an activity start the screen.
			context.startActivity(new Intent(context, KcDialogActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("isfirstcall", true)
					.putExtra("messagetitle", context.getString(R.string.first_call_title))
					.putExtra("messagebody", context.getString(R.string.first_call_info)).putExtra("callinfo", callinfo));
			return;
		}
		dialphone(name, number, local, photo, context, unused);
	}

	/**
	 * Dials: in callback mode (pref DfineDirectPhone false) opens the call screen and then tells it
	 * to request the callback; in direct mode calls through the phone.
	 */
	public static void dialphone(String name, String number, String local, Bitmap photo, final Context context,
			String unused) {
		if (KcUserConfig.getDataBoolean(context, KcUserConfig.JKey_DirectPhone, DfineAction.directphone)) {
			// Direct mode skips the call screen and hands the number to the phone, which calls at
			// once.
			context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			return;
		}
		context.startActivity(new Intent(context, KcCallScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("called_num", number).putExtra("called_name", name).putExtra("local_name", local)
				.putExtra("CONTACT_PHOTO", KcUtil.Bitmap2Bytes(photo)));
		// the call screen registers its receiver when it comes up
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The 1000 ms delay on the main looper gives the call screen time to register; a
				// broadcast sent before that would not reach it.
				context.sendBroadcast(new Intent(DfineAction.ACTION_DIAL_BroadcastReceiver));
			}
		}, 1000);
	}

	/** Shows the label and content with the text, or hides both when the text is empty. */
	public static void setTextContent(TextView label, TextView content, String text, Context context) {
		// Null and empty text both hide the pair, and the text is set either way.
		int visibility = text == null || text.length() == 0 ? View.GONE : View.VISIBLE;
		label.setVisibility(visibility);
		content.setVisibility(visibility);
		content.setText(text);
	}

	/** Makes the list as tall as all its rows, so that it shows them all inside a scrolling screen. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// A spec of 0 means unspecified, so each row reports its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows, one fewer than the rows. For example, three rows of 60
		// px with 1 px dividers give 182 px.
		params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** Asks the server for the account's bill (the calls it placed) and shows it in a dialog. */
	public static void QueyAllCallLog(final Context context) {
		final String action = "com.kc.logic.query_bill";
		// The receiver is registered before the request so the reply cannot be missed, and it
		// unregisters itself on the first reply.
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context ctx, Intent intent) {
				context.unregisterReceiver(this);
				StringBuilder bill = new StringBuilder();
				try {
					JSONObject json = new JSONObject(intent.getStringExtra("msg"));
					// Result "0" means success with a calls array, and any other result shows the
					// reason text. An unparsable reply or a missing key goes to the catch and
					// shows bill_fail.
					if ("0".equals(json.getString("result"))) {
						JSONArray calls = json.getJSONArray("calls");
						for (int i = 0; i < calls.length(); i++) {
							JSONObject call = calls.getJSONObject(i);
							bill.append(call.getString("time")).append("  ").append(call.getString("called_number")).append('\n');
						}
						if (calls.length() == 0) {
							bill.append(context.getString(R.string.bill_empty));
						}
					} else {
						bill.append(json.getString("reason"));
					}
				} catch (Exception e) {
					bill.append(context.getString(R.string.bill_fail));
				}
				new CustomDialog.Builder(context).setTitle(R.string.bill_title).setMessage(bill.toString())
						.setPositiveButton(R.string.ok, null).create().show();
			}
		}, new IntentFilter(action));
		// No parameters are sent; the reply comes back as a broadcast with the action above and a
		// msg extra.
		KcCoreService.requstServiceMethod(context, "call/bill", null, action, "uid");
	}
}
