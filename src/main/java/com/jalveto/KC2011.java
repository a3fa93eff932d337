package com.jalveto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.jalveto.recharge.KcRechargeMain;
import com.jalveto.ui.KcMoreActivity;
import com.quadalor.base.KcCoreService;

/**
 * The main screen: one tab per part of the program. It starts and binds the core service.
 */
public class KC2011 extends KcBaseLibTabActivity {
	/** Set while the call screen is open. */
	public static boolean isEnterCallScreen = false;
	private KcServiceConnection serviceConnection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_main);
		Intent service = new Intent(this, KcCoreService.class);
		startService(service);
		serviceConnection = new KcServiceConnection();
		bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("recharge").setIndicator(getString(R.string.tab_recharge))
				.setContent(new Intent(this, KcRechargeMain.class)));
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator(getString(R.string.tab_more))
				.setContent(new Intent(this, KcMoreActivity.class)));
	}

	@Override
	protected void onDestroy() {
		unbindService(serviceConnection);
		super.onDestroy();
	}
}
