/*
 * Calls the contacts fragment's refreshList when run. The constructor is package-private, so only
 * classes in this package can create it.
 */
package com.gl.listeners;

import com.guoling.base.fragment.KcContactsListFragment;

public class RefreshRunnable implements Runnable {
  final KcContactsListFragment fragment;

  RefreshRunnable(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void run() {
    this.fragment.refreshList();
  }
}
