/*
 * Switches the recharge screen between its native recharge-center view and its web page when the
 * tab group's checked button changes. All view access goes through RechargeFragment's static
 * accessors for the fragment it was built with.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.RadioGroup;

import com.guoling.base.fragment.RechargeFragment;
import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

public class RechargeTabListener implements RadioGroup.OnCheckedChangeListener {

	final RechargeFragment fragment;

	public RechargeTabListener(final RechargeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_recharge_center) {
			// Records an analytics event, then restyles the tabs so the left one is transparent
			// and the right one uses the title-bar selector drawable.
			MobclickAgent.onEvent(fragment.context, "Rch_ChongZ");
			RechargeFragment.getLeftTabButton(fragment).setBackgroundResource(
					android.R.color.transparent);
			RechargeFragment.getRightTabButton(fragment).setBackgroundDrawable(
					RechargeFragment.getFragmentResources(fragment).getDrawable(
							R.drawable.titlebar_right_btn_selecter));
			RechargeFragment.rechargeCenterView.setVisibility(View.VISIBLE);
			RechargeFragment.getWebView(fragment).setVisibility(View.GONE);
			// Marks the web page as hidden so the fragment's state matches the now-visible
			// recharge center.
			RechargeFragment.setWebPageShown(fragment, false);
		} else {
			// Any other checked id, not only the web tab, shows the web page.
			RechargeFragment.showWebPage(fragment);
		}

	}
}
