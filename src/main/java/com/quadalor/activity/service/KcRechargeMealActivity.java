/*
 * Shows a list screen built from what the launching intent carries. The "title" extra sets the
 * header text, and the two string lists "mNameData" and "mInfoData" go together into a
 * MealInfoAdapter that backs the ListView. The activity then adds itself to the application's
 * activity stack.
 */
package com.quadalor.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.quadalor.base.KcApplication;
import com.jalveto.KcBaseActivity;
import com.jalveto.R;

import java.util.ArrayList;

/**
 * 充值套餐界面
 */
public class KcRechargeMealActivity extends KcBaseActivity {
	private ListView mealListView = null;
	private MealInfoAdapter mealAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_charge_meal);

		initTitleNavBar();
		mTitleTextView.setText(getIntent().getStringExtra("title"));
		showLeftNavaBtn(R.drawable.title_back_jt);

		Intent intent = getIntent();
		// getStringArrayListExtra returns null when the caller left an extra out, and that null is
		// passed on to setData unchanged.
		ArrayList<String> mNameData = intent.getStringArrayListExtra("mNameData");
		ArrayList<String> mInfoData = intent.getStringArrayListExtra("mInfoData");
		mealListView = (ListView) findViewById(R.id.bytc_another_info);
		mealAdapter = new MealInfoAdapter(this, mContext);
		mealAdapter.setData(mNameData, mInfoData);
		mealListView.setAdapter(mealAdapter);
		
		//添加Activity到堆栈
		KcApplication.getInstance().addActivity(this);
	}
}
