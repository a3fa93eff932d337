/*
 * On click, opens kcRechargeKcCardActivity from the recharge fragment's context, ignoring clicks
 * that NetworkUtils.isFastClick reports as coming too soon after the previous one.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.recharge.kcRechargeKcCardActivity;
import com.guoling.base.fragment.RechargeFragment;

public class KcCardClickListener implements View.OnClickListener {
	
	final RechargeFragment rechargeFragment;

	public KcCardClickListener(RechargeFragment rechargeFragment) {
		this.rechargeFragment = rechargeFragment;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastClick()) {
			Intent intent = new Intent(rechargeFragment.context, kcRechargeKcCardActivity.class);
			rechargeFragment.context.startActivity(intent);
		}
	}
	
}
