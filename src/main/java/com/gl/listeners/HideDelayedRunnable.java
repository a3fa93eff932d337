/*
 * Hides the letter overlay when run, but only if the fragment's overlay state is 0 at that moment.
 * Any other state leaves the overlay as it is, so the check is made when the task runs, not when
 * it is posted.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * 状态为0时将字母提示视图设为不可见
 */
public class HideDelayedRunnable implements Runnable {
  final KcContactsListFragment fragment;

  private HideDelayedRunnable(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public HideDelayedRunnable(KcContactsListFragment fragment, HideDelayedRunnable ignored) {
    this(fragment);
  }

  @Override
  public void run() {
    if (KcContactsListFragment.getOverlayState(this.fragment) == 0) {
      KcContactsListFragment.getLetterOverlay(this.fragment).setVisibility(View.INVISIBLE);
    }
  }
}
