/*
 * Clears the contacts search field on a long press, in the same way as ClearTextClickListener, and
 * resets the cursor to 0.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

public class ClearTextLongClickListener implements View.OnLongClickListener {
  final KcContactsListFragment fragment;

  private ClearTextLongClickListener(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public ClearTextLongClickListener(KcContactsListFragment fragment, ClearTextLongClickListener ignored) {
    this(fragment);
  }

  @Override
  public boolean onLongClick(View view) {
    if (KcContactsListFragment.getSearchEdit(this.fragment).getText().length() > 0) {
      KcContactsListFragment.getSearchEdit(this.fragment).setText("");
      KcContactsListFragment.getSearchEdit(this.fragment).setSelection(0);
      // The long press is marked as handled only when text was removed. For an empty field, false
      // is returned so the view can treat the press normally.
      return true;
    }
    return false;
  }
}
