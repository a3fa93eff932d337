/*
 * Recommend-friends screen filled from stored friend_* preferences. The title falls back to the
 * built-in more_makemoney text when its preference is empty. The detail is rendered as HTML, and
 * the send button opens KcSmsActivity.
 */
package com.jalveto.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jalveto.KcBaseActivity;
import com.jalveto.R;
import com.quadalor.base.KcUserConfig;

/**
 * Recommend friends: the texts of the friend_* preferences and the button that sends the
 * recommendation.
 */
public class KcMakeMoneyActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_make_money);
		initTitleNavBar();
		String title = KcUserConfig.getDataString(mContext, KcUserConfig.JKey_FRIEND_TITLE);
		mTitleTextView.setText(title.length() > 0 ? title : getString(R.string.more_makemoney));
		showLeftNavaBtn();
		((TextView) findViewById(R.id.make_money_headline)).setText(KcUserConfig.getDataString(mContext,
				KcUserConfig.JKey_FRIEND_HEADLINE));
		((TextView) findViewById(R.id.make_money_detail)).setText(Html.fromHtml(KcUserConfig.getDataString(mContext,
				KcUserConfig.JKey_FRIEND_DETAIL)));
		((TextView) findViewById(R.id.make_money_invite)).setText(KcUserConfig.getDataString(mContext,
				KcUserConfig.JKey_FRIEND_INVITE));
		((TextView) findViewById(R.id.make_money_reason)).setText(KcUserConfig.getDataString(mContext,
				KcUserConfig.JKey_FRIEND_REASDON));
		// The recommendation texts are not passed along: KcSmsActivity starts with no extras.
		findViewById(R.id.make_money_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, KcSmsActivity.class));
			}
		});
	}
}
