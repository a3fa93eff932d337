/*
 * Routes two broadcast actions to the recharge fragment. The shop-update action refreshes and
 * updates the shop, and the phone-mall action logs the current indicator and shows the phone mall.
 * Other actions do nothing.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.guoling.base.fragment.RechargeFragment;

public class RechargeUpdateReceiver extends BroadcastReceiver {
	
	final RechargeFragment rechargeFragment;

	public RechargeUpdateReceiver(RechargeFragment rechargeFragment) {
		this.rechargeFragment = rechargeFragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("action_recharge_update_shop")) {
			// refreshShop runs before the static updateShop helper for the same fragment.
			rechargeFragment.refreshShop();
			RechargeFragment.updateShop(rechargeFragment);
		} else if (action.equals("action_show_recharge_phone_mall")) {
			Logger.info("beifen", " GlobalVariables.curIndicator====" + RuntimeState.curIndicator);
            RechargeFragment.showPhoneMall(rechargeFragment);
		}
	}	
}
