/*
 * Asks "user/balance" for the account's balance as soon as the screen opens and shows the reply.
 * On result "0", it shows the balance and fills two parallel lists with each package's name and
 * description, then enables the package button. That button passes both lists to
 * KcRechargeMealActivity. On a failure, it shows the server's reason or a failure text.
 */
package com.jalveto.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.quadalor.activity.service.KcRechargeMealActivity;
import com.quadalor.base.KcCoreService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Balance query: asks the server for the logged-in account's balance and packages; the packages
 * open in KcRechargeMealActivity.
 */
public class KcSearchBalanceActivity extends KcBaseActivity {
	private static final String ACTION = "com.kc.logic.search_balance";
	private TextView balanceTextView;
	private Button mealButton;
	/**
	 * The two lists stay index-aligned: entry i of each describes package i.
	 */
	private ArrayList<String> mNameData = new ArrayList<String>();
	private ArrayList<String> mInfoData = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_search_balance);
		initTitleNavBar();
		mTitleTextView.setText(R.string.balance_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		balanceTextView = (TextView) findViewById(R.id.balance_text);
		mealButton = (Button) findViewById(R.id.balance_meal_btn);
		// The lists are read when the button is tapped, so they must be filled first. The reply
		// handler enables the button once they are.
		mealButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, KcRechargeMealActivity.class);
				intent.putExtra("title", getString(R.string.balance_meal));
				intent.putStringArrayListExtra("mNameData", mNameData);
				intent.putStringArrayListExtra("mInfoData", mInfoData);
				startActivity(intent);
			}
		});
		// The receiver only listens for this screen's action, so other replies do not reach the
		// handler.
		kcBroadcastReceiver = new KcBroadcastReceiver();
		registerReceiver(kcBroadcastReceiver, new IntentFilter(ACTION));
		loadProgressDialog(getString(R.string.balance_loading));
		KcCoreService.requstServiceMethod(mContext, "user/balance", null, ACTION, "uid");
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		dismissProgressDialog();
		try {
			JSONObject result = new JSONObject(intent.getStringExtra("msg"));
			if (!"0".equals(result.getString("result"))) {
				balanceTextView.setText(result.getString("reason"));
				return;
			}
			// The balance arrives in hundredths, so 1234 is shown as 12.34.
			balanceTextView.setText(getString(R.string.balance_text, result.getInt("balance") / 100.0));
			JSONArray packages = result.getJSONArray("packages");
			// Names and descriptions are added in the same pass to keep both lists the same
			// length.
			for (int i = 0; i < packages.length(); i++) {
				mNameData.add(packages.getJSONObject(i).getString("name"));
				mInfoData.add(packages.getJSONObject(i).getString("des"));
			}
			mealButton.setEnabled(true);
		} catch (Exception e) {
			// Any parse error, including a missing "packages" array, replaces the text with the
			// failure message.
			balanceTextView.setText(R.string.balance_fail);
		}
	}
}
