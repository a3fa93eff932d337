/*
 * Keeps the letter bar in step with the contacts list. When scrolling stops, the sort key of the
 * first visible contact sets the current letter; the matching letter view is then colored and the
 * previously selected one is reset. The fling and touch-scroll states only print to the error
 * stream, and a touch scroll also hides the dial panel.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.guoling.base.fragment.KcContactsListFragment;
import com.guoling.base.item.KcContactItem;
import com.jalveto.R;

/**
 * 字母滑动监听器
 */
public class LetterScrollListener implements AbsListView.OnScrollListener {
  final KcContactsListFragment fragment;

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    if (ContactData.contactList != null) {
      ContactData.contactList.size();
      if (ContactData.contactList != null
          && KcContactsListFragment.getLetterOverlay(this.fragment) != null) {}
    }
  }

  private LetterScrollListener(KcContactsListFragment fragment) {
    super();
    this.fragment = fragment;
  }

  public LetterScrollListener(KcContactsListFragment fragment, LetterScrollListener ignored) {
    this(fragment);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        System.err.println("开始滚动");

        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        System.err.println("滚动中");
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        try {

          System.err.println("****" + view.getFirstVisiblePosition());

          // ContactData.contactList is indexed with the list view's first visible position, so the
          // list must show contactList in the same order with no rows placed before it.
          String letter =
              ((KcContactItem) ContactData.contactList.get(view.getFirstVisiblePosition())).sortKey;

          // Only the first character of the sort key is kept, so a key like "Zhang" selects "Z".
          // An empty key throws here and is caught below.
          KcContactsListFragment.setCurrentLetter(this.fragment, letter.substring(0, 1));
          Logger.info(
              "KcContactsListFragment",
              "mCurrentLetter = " + KcContactsListFragment.getCurrentLetter(this.fragment));
          // 高亮当前字母，恢复上一个字母的颜色
          for (int i = 1; i < KcContactsListFragment.getLetters(this.fragment).length; i++) {

            // The search starts at index 1, so letters[0] is never matched. A letter that is
            // already selected is skipped, so nothing is repainted.
            if (KcContactsListFragment.getCurrentLetter(this.fragment).equals(
                KcContactsListFragment.getLetters(this.fragment)[i])
                && KcContactsListFragment.getLetterViewIds(this.fragment)[i] != KcContactsListFragment
                    .getSelectedLetterId(this.fragment)) {

              // The old letter's color is reset only when the stored id is not -100.
              if (KcContactsListFragment.getSelectedLetterId(this.fragment) != -100) {
                ((TextView) KcContactsListFragment.getLetterBar(this.fragment)
                    .findViewById(KcContactsListFragment.getSelectedLetterId(this.fragment)))
                    .setTextColor(this.fragment.mContext.getResources().getColor(
                        R.color.register_hint_text_bg));
              }

              // The new id is stored first, so the findViewById on the next line finds and colors
              // the letter just matched.
              KcContactsListFragment.setSelectedLetterId(this.fragment, KcContactsListFragment.getLetterViewIds(this.fragment)[i]);
              ((TextView) KcContactsListFragment.getLetterBar(this.fragment).findViewById(KcContactsListFragment.getSelectedLetterId(this.fragment)))
                  .setTextColor(this.fragment.mContext.getResources().getColor(R.color.croci));
              break;
            }
          }

        } catch (Exception e) {
          // Any failure, such as a missing view or a position outside the list, is only printed,
          // and the previous highlight stays in place.
          e.printStackTrace();
        }
        break;
    }
    // This check runs after the switch, so a touch scroll both prints its message and hides the
    // dial panel.
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
      KcContactsListFragment.getDialPanel().setVisibility(View.GONE);
    }
  }
}
