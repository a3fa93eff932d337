/*
 * Opens the tariff web page held in the jkey_url_tariff preference, under the favourable title,
 * through KcHtmlActivity.
 */
package com.jalveto.service;

import android.os.Bundle;

import com.jalveto.KcHtmlActivity;
import com.jalveto.R;
import com.quadalor.base.KcUserConfig;

/**
 * The tariff page, whose address is the preference jkey_url_tariff.
 */
public class KcFavourableActivity extends KcHtmlActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extras go on this screen's own intent, so they are in place by the time
		// super.onCreate runs.
		getIntent().putExtra("url", KcUserConfig.getDataString(this, KcUserConfig.JKEY_URL_TARIFF));
		getIntent().putExtra("title", getString(R.string.more_favourate));
		super.onCreate(savedInstanceState);
	}
}
