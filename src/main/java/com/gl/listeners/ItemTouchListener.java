/*
 * Sets touchState to 2 and stores the touched view before the click fires. Returning false leaves
 * the event for the click listener, ItemExpandListener.
 */
package com.gl.listeners;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
    final SearchResultAdapter adapter;

    ItemTouchListener(SearchResultAdapter searchResultAdapter) {
        this.adapter = searchResultAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.touchState = 2;
        adapter.touchedView = v;
        return false;
    }
}
