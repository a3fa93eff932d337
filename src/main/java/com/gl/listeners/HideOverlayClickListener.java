/*
 * Hides the dial panel with View.GONE on a click that is not a fast repeat, so the panel takes no
 * layout space until it is shown again.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * 点击时隐藏拨号面板
 */
public class HideOverlayClickListener implements View.OnClickListener {
  final KcContactsListFragment fragment;

	public HideOverlayClickListener(KcContactsListFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (!AppUtils.isFastDoubleClick()) {
			KcContactsListFragment.getDialPanel().setVisibility(View.GONE);
		}
	}
}
