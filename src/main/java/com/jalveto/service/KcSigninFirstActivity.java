/*
 * Shows the texts stored from the last daily sign-in: the header as plain text and the explanation
 * as HTML, both read from KcUserConfig each time the screen opens.
 */
package com.jalveto.service;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.quadalor.base.KcUserConfig;

/**
 * The texts of the last daily sign-in, as the More tab stored them (sign_header, sign_explain).
 */
public class KcSigninFirstActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_signin_first);
		initTitleNavBar();
		mTitleTextView.setText(R.string.signin_title);
		showLeftNavaBtn();
		((TextView) findViewById(R.id.signin_header)).setText(KcUserConfig.getDataString(mContext,
				KcUserConfig.JKey_sign_header));
		((TextView) findViewById(R.id.signin_explain)).setText(Html.fromHtml(KcUserConfig.getDataString(mContext,
				KcUserConfig.JKey_sign_explain)));
	}
}
