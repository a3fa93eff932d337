/*
 * Forwards a click on the contacts list to ContactData.performAction with the fragment's context,
 * but skips clicks that AppUtils reports as a fast double click.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

public class ActionClickListener implements View.OnClickListener {
  final KcContactsListFragment fragment;

	public ActionClickListener(KcContactsListFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!AppUtils.isFastDoubleClick()) { // 当连续点击，起到防抖的作用
			ContactData.performAction(this.fragment.mContext);
		}
	}
}
