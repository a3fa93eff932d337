/*
 * Enters a plus sign into the dial fragment's input on a long press by sending KEYCODE_PLUS
 * through KcDialFragment.pressKey.
 */
package com.gl.listeners;

import android.view.KeyEvent;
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
    // Returning false lets the click also fire on release.
    KcDialFragment.pressKey(this.fragment, KeyEvent.KEYCODE_PLUS);
    return false;
  }
}
