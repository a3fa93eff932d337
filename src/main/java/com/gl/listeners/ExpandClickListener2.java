/*
 * On click, toggles the static RechargePackageAdapter.expanded flag, refreshes the package adapter
 * so it redraws with the new state, and swaps the more button's label between its two texts.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.RechargeFragment;

public class ExpandClickListener2 implements View.OnClickListener {

	final RechargeFragment rechargeFragment;
	
	public ExpandClickListener2(RechargeFragment rechargeFragment) {
		this.rechargeFragment = rechargeFragment;
	}

	@Override
	public void onClick(View v) {
		// Clicks that NetworkUtils.isFastClick reports as too quick are ignored, so a double tap
		// cannot toggle twice.
		if (!NetworkUtils.isFastClick()) {
			if (RechargePackageAdapter.expanded) {
				RechargePackageAdapter.expanded = false;
				RechargeFragment.getPackageAdapter(rechargeFragment).notifyDataSetChanged();
				RechargeFragment.getMoreButton(rechargeFragment).setText("更多");
			} else {
				RechargePackageAdapter.expanded = true;
				RechargeFragment.getPackageAdapter(rechargeFragment).notifyDataSetChanged();
				RechargeFragment.getMoreButton(rechargeFragment).setText("收起");
			}
		}
	}

}
