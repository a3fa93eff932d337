/*
 * Shows the dial keyboard when its expand control is clicked, but only if the keyboard is hidden
 * and the click is not a fast repeat. A keyboard that is already visible stays as it is.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 拨号键盘展开点击监听器
 */
public class ExpandClickListener implements View.OnClickListener {
  final KcDialFragment fragment;

  public ExpandClickListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (!AppUtils.isFastDoubleClick()) {
      if (!KcDialFragment.isKeyboardShown()) {
        KcDialFragment.setKeyboardShown(this.fragment, true);
      }
    }
  }
}
