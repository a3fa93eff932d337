/*
 * Empties the contacts search field on click and puts the cursor back at position 0. When the
 * field is already empty, nothing happens.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * 清除搜索文本点击监听
 */
public class ClearTextClickListener implements View.OnClickListener {
  final KcContactsListFragment fragment;

  private ClearTextClickListener(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  /**
   * Takes an extra argument of its own type and forwards only the fragment to the private
   * constructor.
   */
  public ClearTextClickListener(KcContactsListFragment fragment, ClearTextClickListener ignored) {
    this(fragment);
  }

  @Override
  public void onClick(View view) {
      if (KcContactsListFragment.getSearchEdit(this.fragment).getText().length() > 0) {
        KcContactsListFragment.getSearchEdit(this.fragment).setText("");
        KcContactsListFragment.getSearchEdit(this.fragment).setSelection(0);
      }
  }
}
