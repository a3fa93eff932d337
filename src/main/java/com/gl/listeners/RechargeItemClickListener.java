/*
 * Tap handler for a recharge package row. Fast repeat taps are dropped. With no network, a short
 * toast is shown. Otherwise the login check runs, and only when it passes does the adapter open
 * the payment page with the goods item and its gift text.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalveto.R;

class RechargeItemClickListener implements View.OnClickListener {
	private final RechargeGoods item;
	private final String presentText;
	final RechargePackageAdapter adapter;

	RechargeItemClickListener(final RechargePackageAdapter adapter, RechargeGoods item, String text) {
		this.adapter = adapter;
		this.item = item;
		this.presentText = text;
	}

	@Override
	public void onClick(View v) {

		if (!AppUtils.isFastDoubleClick()) {

			if (NetworkUtils.isNetworkAvailable(adapter.context)) {
				boolean loginFlag = AppUtils.checkLogin("请先登录！", adapter.context);
				if (loginFlag) {

					// 打开充值页面
					adapter.openRechargePage(item, presentText);
				}
			} else {
				Toast.makeText(adapter.context,
						R.string.not_network_connon_msg, Toast.LENGTH_SHORT)
						.show();
			}

		}
	}
}
