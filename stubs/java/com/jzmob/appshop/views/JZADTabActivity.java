/*
 * Shows only one text view holding the class name.
 */
package com.jzmob.appshop.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the JZMob ad wall (an ad service that cannot be had here): a plain screen, so that
 * the More tab's ad-wall row opens something.
 */
public class JZADTabActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("JZADTabActivity");
		setContentView(text);
	}
}
