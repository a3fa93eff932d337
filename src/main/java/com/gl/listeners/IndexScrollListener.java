/*
 * Keeps the alphabet index bar in step with the contact list while it scrolls. On each scroll it
 * takes the sort-key initial of the first visible contact, finds that letter among the activity's
 * index letters and colors its view, turning the previously highlighted view back to black. At the
 * top of the list it hides the index hint and turns the highlighted letter black. Any change of
 * scroll state hides the keypad.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.guoling.base.activity.KcContactsSelectActivity;
import com.guoling.base.item.KcContactItem;
import com.jalveto.R;

public class IndexScrollListener implements AbsListView.OnScrollListener {
    final KcContactsSelectActivity activity;

    public IndexScrollListener(KcContactsSelectActivity kcContactsSelectActivity, IndexScrollListener ignored) {
        this(kcContactsSelectActivity);
    }

    private IndexScrollListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The search starts at 1, so index letter 0 is never matched.
        int index = 1;
        if (ContactStore.contacts != null) {
            int size = ContactStore.contacts.size();
            // The code maps row k+1 to contact k, which is why firstVisibleItem - 1 is read below,
            // and row 0 reads no contact.
            if (firstVisibleItem == 0) {
                if (KcContactsSelectActivity.getIndexHintView(this.activity) != null) {
                    KcContactsSelectActivity.getIndexHintView(this.activity).setVisibility(View.INVISIBLE);
                }
                // -100 means no letter is highlighted.
                if (KcContactsSelectActivity.getSelectedIndexId(this.activity) != -100) {
                    ((TextView) this.activity.findViewById(KcContactsSelectActivity.getSelectedIndexId(this.activity))).setTextColor(this.activity.mContext.getResources().getColor(R.color.Black));
                }
            } else if (ContactStore.contacts != null && KcContactsSelectActivity.getIndexHintView(this.activity) != null && size > 0) {
                try {
                    // For example, firstVisibleItem 5 reads contact 4 and keeps the first
                    // character of its sortKey.
                    KcContactsSelectActivity.setCurrentLetter(this.activity, ((KcContactItem) ContactStore.contacts.get(firstVisibleItem - 1)).sortKey.substring(0, 1));
                    // Highlight the index letter of the first visible contact
                    do {
                        // Matches only when the letter's view differs from the highlighted one, so
                        // scrolling within one letter group does no recoloring.
                        if (KcContactsSelectActivity.getCurrentLetter(this.activity).equals(KcContactsSelectActivity.getIndexLetters(this.activity)[index]) && KcContactsSelectActivity.getIndexViewIds(this.activity)[index] != KcContactsSelectActivity.getSelectedIndexId(this.activity)) {
                            if (KcContactsSelectActivity.getSelectedIndexId(this.activity) != -100) {
                                ((TextView) this.activity.findViewById(KcContactsSelectActivity.getSelectedIndexId(this.activity))).setTextColor(this.activity.mContext.getResources().getColor(R.color.Black));
                            }
                            // Stored so that the next change can turn this letter back to black.
                            KcContactsSelectActivity.setSelectedIndexId(this.activity, KcContactsSelectActivity.getIndexViewIds(this.activity)[index]);
                            ((TextView) this.activity.findViewById(KcContactsSelectActivity.getSelectedIndexId(this.activity))).setTextColor(this.activity.mContext.getResources().getColor(R.color.croci));
                            // Stops at the first matching letter.
                            return;
                        }
                        // If no letter matches, the loop ends and the highlight stays as it was.
                        index++;
                    } while (index < KcContactsSelectActivity.getIndexLetters(this.activity).length);
                } catch (Exception e) {
                    // Errors such as an empty sortKey or a missing view are printed, and scrolling
                    // carries on.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Every state change, idle included, hides the keypad.
        KcContactsSelectActivity.getKeypadView().setVisibility(View.GONE);
    }
}
