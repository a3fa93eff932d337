/*
 * Payment screen for one package. onCreate shows the package from the intent extras and builds
 * parallel lists of pay-type codes and names from a stored JSON array. A tap registers a one-shot
 * KcBroadcastReceiver, shows a progress dialog and sends pay/order to the service, and
 * handleKcBroadcast then closes the dialog and reports the parsed result. payTypes and payNames
 * must stay the same length, since a list position indexes both.
 */
package com.jalveto.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcUserConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Pay for a package: shows the package of KcRechargeMain's extras and the pay types of the pref
 * RechargePayTypesInfo (a JSON array of {paytype, name}; Alipay when it is missing or unparsable);
 * a tap orders the package with that pay type and shows whether it was paid.
 */
public class KcRechargePayTypes extends KcBaseActivity {
	private static final String ACTION = "com.kc.logic.recharge_pay";
	private ArrayList<String> payTypes = new ArrayList<String>();
	private ArrayList<String> payNames = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_paytypes);
		initTitleNavBar();
		mTitleTextView.setText(R.string.pay_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		// The intent is final so the click listener can read its extras. Its price extra is in the
		// smallest unit and is shown divided by 100: "1999" is passed as 19.99 to pay_price. A
		// missing or non-numeric price throws NumberFormatException.
		final Intent intent = getIntent();
		((TextView) findViewById(R.id.pay_goods_name)).setText(intent.getStringExtra("mPakDesc"));
		((TextView) findViewById(R.id.pay_goods_des)).setText(intent.getStringExtra("mPromotion"));
		((TextView) findViewById(R.id.pay_goods_price)).setText(
				getString(R.string.pay_price, Integer.parseInt(intent.getStringExtra("price")) / 100.0));
		try {
			// A JSONException from the array or from any entry goes to the catch, which drops what
			// was already added and falls back to the single alipay entry.
			JSONArray types = new JSONArray(KcUserConfig.getDataString(mContext, KcUserConfig.JKey_PayTypes));
			for (int i = 0; i < types.length(); i++) {
				payTypes.add(types.getJSONObject(i).getString("paytype"));
				payNames.add(types.getJSONObject(i).getString("name"));
			}
		} catch (JSONException e) {
			payTypes.clear();
			payNames.clear();
			payTypes.add("alipay");
			payNames.add(getString(R.string.pay_alipay));
		}
		ListView list = (ListView) findViewById(R.id.pay_types_list);
		list.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, payNames));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put("brandid", intent.getStringExtra("brandid"));
				params.put("goodsid", intent.getStringExtra("goodsid"));
				params.put("price", intent.getStringExtra("price"));
				params.put("paytype", payTypes.get(position));
				// Any earlier pending receiver is dropped first, so a second tap leaves one
				// receiver, and only its reply is handled.
				unregisterKcBroadcast();
				kcBroadcastReceiver = new KcBroadcastReceiver();
				// Registered before the request so the reply broadcast cannot be missed.
				registerReceiver(kcBroadcastReceiver, new IntentFilter(ACTION));
				loadProgressDialog(getString(R.string.pay_loading));
				KcCoreService.requstServiceMethod(mContext, "pay/order", params, ACTION, "uid");
			}
		});
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		// super unregisters the receiver, so further ACTION broadcasts are ignored until the next
		// tap.
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		String message;
		try {
			JSONObject result = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(result.getString("result"))) {
				// On success, paid "y" picks pay_paid and anything else picks pay_unpaid, each
				// formatted with order_id.
				message = getString("y".equals(result.getString("paid")) ? R.string.pay_paid : R.string.pay_unpaid,
						result.getString("order_id"));
			} else {
				message = result.getString("reason");
			}
		} catch (JSONException e) {
			message = getString(R.string.pay_fail);
		}
		showMessageDialog(getString(R.string.pay_title), message, false);
	}
}
