/*
 * Collapses the dial keyboard whenever the list's scroll state changes while the keyboard is
 * showing, including the change back to idle. The per-frame onScroll callback does nothing.
 */
package com.gl.listeners;

import android.widget.AbsListView;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 滚动时隐藏拨号键盘
 */
public class DialScrollListener implements AbsListView.OnScrollListener {
  final KcDialFragment fragment;

  public DialScrollListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {}

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (KcDialFragment.isKeyboardShown()) {
      KcDialFragment.setKeyboardShown(this.fragment, false);
    }
  }
}
