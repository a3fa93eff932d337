package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 长按时输入按键码81（加号）
 */
public class DialMenuLongClickListener implements View.OnLongClickListener {
  final KcDialFragment fragment;

  public DialMenuLongClickListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View view) {
    // 81 is KeyEvent.KEYCODE_PLUS; returning false lets the click also fire on release.
    KcDialFragment.pressKey(this.fragment, 81);
    return false;
  }
}
