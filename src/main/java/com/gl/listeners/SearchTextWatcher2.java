/*
 * Reacts to edits of the contacts search field. After each change, the whole text is passed to
 * filterContacts. While typing, the field switches between an empty style at 13f with the clear
 * button hidden and a 15f style with the button shown.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * 通过搜索去筛选联系人列表
 */
public class SearchTextWatcher2 implements TextWatcher {
  final KcContactsListFragment fragment;

  private SearchTextWatcher2(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public SearchTextWatcher2(KcContactsListFragment fragment, SearchTextWatcher2 ignored) {
    this(fragment);
  }

  @Override
  public void afterTextChanged(Editable s) {
    String newFilter = s.toString();
    KcContactsListFragment.filterContacts(this.fragment, newFilter);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Text size and the clear button depend only on whether the text is empty, so deleting the
    // last character returns the size to 13f and hides the button.
    if (s.length() == 0) {
      KcContactsListFragment.getSearchEdit(this.fragment).setTextSize(13f);
      KcContactsListFragment.getClearButton(this.fragment).setVisibility(View.GONE);
    } else {
      KcContactsListFragment.getSearchEdit(this.fragment).setTextSize(15f);
      KcContactsListFragment.getClearButton(this.fragment).setVisibility(View.VISIBLE);
    }
  }
}
