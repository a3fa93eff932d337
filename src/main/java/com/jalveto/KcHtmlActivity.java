/*
 * Shows the web page of the url extra inside the app, titled by the title extra, with a back
 * button. The plain WebViewClient keeps clicked links in this WebView instead of handing them to a
 * browser.
 */
package com.jalveto;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page (extra "url") in a WebView under the title (extra "title").
 */
public class KcHtmlActivity extends KcBaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_html);
		initTitleNavBar();
		mTitleTextView.setText(getIntent().getStringExtra("title"));
		showLeftNavaBtn();
		WebView webView = (WebView) findViewById(R.id.html_webview);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
