/*
 * Reloads the fragment's call log on a long press and returns false, so the press is not consumed
 * and a click can still follow.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 长按时重新加载通话记录
 */
public class DialLongClickListener2 implements View.OnLongClickListener {
  final KcDialFragment fragment;

  public DialLongClickListener2(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public boolean onLongClick(View view) {
    KcDialFragment.reloadCallLog(this.fragment);
    return false;
  }
}
