/*
 * Starts a call for one call-log entry. Each instance keeps the number, display name and type it
 * was created with. On a click that is not a fast repeat, it passes them to
 * KcDialFragment.callNumber together with the fragment's current call option.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 通话列表条目监听器
 */
public class CallItemClickListener2 implements View.OnClickListener {
  final KcDialFragment fragment;
  private final String number;
  private final String displayName;
  private final String type;

  public CallItemClickListener2(KcDialFragment fragment, String number, String displayName,
      String type) {
    super();
    this.fragment = fragment;
    this.number = number;
    this.displayName = displayName;
    this.type = type;
  }

  @Override
  public void onClick(View view) {
    if (!AppUtils.isFastDoubleClick()) {
      KcDialFragment.callNumber(this.fragment, this.number, this.displayName, this.type, KcDialFragment.getCallOption(this.fragment));
    }
  }
}
