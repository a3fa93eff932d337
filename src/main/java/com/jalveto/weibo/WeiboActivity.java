/*
 * Share screen: the title and award line come from the "AboutBusiness" string array extra, and the
 * body is DfineAction.WEIBO_SHARE_CONTENT. The button sends that text as plain text through the
 * system's app chooser.
 */
package com.jalveto.weibo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalveto.DfineAction;
import com.jalveto.KcBaseActivity;
import com.jalveto.R;

/**
 * Share: the share text and the award line (extra AboutBusiness {id, title, award}); the button
 * hands the text to the phone's share sheet.
 */
public class WeiboActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_weibo);
		initTitleNavBar();
		// Index 1 is the title and index 2 is the award line. A missing extra or a shorter array
		// fails here.
		final String[] aboutBusiness = getIntent().getStringArrayExtra("AboutBusiness");
		mTitleTextView.setText(aboutBusiness[1]);
		showLeftNavaBtn();
		((TextView) findViewById(R.id.weibo_content)).setText(DfineAction.WEIBO_SHARE_CONTENT);
		((TextView) findViewById(R.id.weibo_award)).setText(aboutBusiness[2]);
		findViewById(R.id.weibo_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_SEND with "text/plain" lets any app that accepts shared text receive it.
				// The chooser's title is the screen title.
				Intent send = new Intent(Intent.ACTION_SEND);
				send.setType("text/plain");
				send.putExtra(Intent.EXTRA_TEXT, DfineAction.WEIBO_SHARE_CONTENT);
				startActivity(Intent.createChooser(send, aboutBusiness[1]));
			}
		});
	}
}
