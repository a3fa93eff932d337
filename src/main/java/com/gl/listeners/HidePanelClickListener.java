/*
 * Sets the contacts screen's dial panel to GONE when clicked and skips fast repeated clicks. It
 * behaves the same as HideOverlayClickListener.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * 拨号面板监听器
 */
public class HidePanelClickListener implements View.OnClickListener {
  final KcContactsListFragment fragment;

	public HidePanelClickListener(KcContactsListFragment fragment) {
		super();
        this.fragment = fragment;
	}

	// 隐藏拨号面板的点击事件
	@Override
	public void onClick(View view) {
		if (!AppUtils.isFastDoubleClick()) {
			KcContactsListFragment.getDialPanel().setVisibility(View.GONE);
		}
	}
}
