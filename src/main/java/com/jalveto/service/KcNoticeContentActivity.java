/*
 * Shows one notice's body from the intent extras, with a button whose label is the extra text or
 * "OK". The button closes the screen and then follows the link by its type: "in" opens a screen of
 * the app through KcUtil.showActivity, "out" opens the link in a viewer, and any other type only
 * closes.
 */
package com.jalveto.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalveto.KcBaseActivity;
import com.jalveto.KcUtil;
import com.jalveto.R;
import com.quadalor.base.KcCoreService;

/**
 * One notice's body; its button closes the screen and opens the link: type "in" a screen of
 * the app, "out" a web page, as KcDialogActivity does.
 */
public class KcNoticeContentActivity extends KcBaseActivity {
	private String link;
	private String type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_notice_content);
		initTitleNavBar();
		mTitleTextView.setText(R.string.notice_content_title);
		showLeftNavaBtn();
		Intent intent = getIntent();
		// Missing link extras pass through rtNoNullString, so the type comparisons below run on
		// the returned value.
		link = KcCoreService.rtNoNullString(intent.getStringExtra("messagelink"));
		type = KcCoreService.rtNoNullString(intent.getStringExtra("messagelinktype"));
		((TextView) findViewById(R.id.notice_body)).setText(intent.getStringExtra("messagebody"));
		String buttonText = KcCoreService.rtNoNullString(intent.getStringExtra("messagebuttontext"));
		Button button = (Button) findViewById(R.id.notice_button);
		// An empty button text falls back to the OK string.
		button.setText(buttonText.length() > 0 ? buttonText : getString(R.string.ok));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The screen is finished before the link opens, so going back skips this notice.
				finish();
				if (type.equals("in")) {
					KcUtil.showActivity(link, true, mContext);
				} else if (type.equals("out")) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				}
			}
		});
	}
}
