/*
 * Handles the expand arrow on a search row. The tapped row becomes the only selected position, so
 * getView shows its footer, and the list refreshes when a different row becomes the focus. Tapping
 * the same row again animates its footer. expandedPosition and expandedState then record that row
 * and ItemTouchListener's touch state, or reset to -1 when the same row is tapped with an
 * unchanged touch state.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcDialFragment;
import com.guoling.base.util.ViewExpandAnimation;

class ItemExpandListener implements View.OnClickListener {
    private final int position;
    final SearchResultAdapter adapter;
    private final ItemHolder holder;

    ItemExpandListener(SearchResultAdapter searchResultAdapter, int position, ItemHolder holder) {
        this.adapter = searchResultAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            boolean changed = true;
            adapter.setSelectedPosition(position);
            // The refresh goes through KcDialFragment.searchAdapter, not this adapter. It only
            // runs when the tap moves to another row and results exist.
            if (adapter.expandedPosition != position && ContactData.searchResults.size() > 0) {
                KcDialFragment.searchAdapter.notifyDataSetChanged();
            }

            if (adapter.expandedPosition == position) {
                // A repeat tap with the same touch state runs one animation and clears the
                // expanded markers.
                if (adapter.expandedState == adapter.touchState) {
                    ViewExpandAnimation expandAni = new ViewExpandAnimation(holder.footer);
                    holder.footer.startAnimation(expandAni);
                    changed = false;
                } else if (adapter.expandedState != adapter.touchState) {
                    // A differing touch state gets a listener that starts a second animation when
                    // this one ends.
                    ViewExpandAnimation expandAni = new ViewExpandAnimation(holder.footer);
                    expandAni.setAnimationListener(new ExpandAnimationListener2(adapter, holder.footer));
                    holder.footer.startAnimation(expandAni);
                }
            }
            if (changed) {
                adapter.expandedPosition = position;
                adapter.expandedState = adapter.touchState;
            } else {
                adapter.expandedPosition = -1;
                adapter.expandedState = -1;
            }
        }
    }
}
