/*
 * Ties scrolling of the call-log list to the dial screen. Every scroll callback empties the cache
 * of the shared static logAdapter unless that adapter is busy. Every scroll-state change hides the
 * keyboard and closes the menu if they are shown.
 */
package com.gl.listeners;

import android.widget.AbsListView;

import com.guoling.base.fragment.KcDialFragment;
import com.jalveto.R;

/**
 * 滚动通话记录时清空缓存，并隐藏拨号键盘和菜单
 */
public class DialScrollStateListener implements AbsListView.OnScrollListener {
  final KcDialFragment fragment;

  public DialScrollStateListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    if (KcDialFragment.logAdapter != null && !KcDialFragment.logAdapter.busy) {
      KcDialFragment.logAdapter.cache.clear();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (KcDialFragment.isKeyboardShown()) {
			KcDialFragment.setKeyboardShown(this.fragment, false);
		}
		if (KcDialFragment.isMenuShown(this.fragment)) {
			// isMenuShown is true at this point, so the toggle sets it to false, and the title
			// arrow is reset to its down image to match.
			KcDialFragment.setMenuShown(this.fragment, !KcDialFragment.isMenuShown(this.fragment));
			KcDialFragment.getTitleArrow().setImageResource(R.drawable.title_right_down);
		}
  }
}
