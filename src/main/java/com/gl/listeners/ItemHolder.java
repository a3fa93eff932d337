/*
 * Holds the child views of one search-result row. getView fills it once when the row is inflated
 * and stores it as the row's tag, so recycled rows reuse the same lookups.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemHolder {
    RelativeLayout infoLayout;
    TextView nameView;
    TextView namePyView;
    Button telButton;
    Button messageButton;
    Button moreButton;
    Button infoButton;
    RelativeLayout footer;
    ImageView expandButton;
    View divider1;
    View divider2;
    final SearchResultAdapter adapter;

    ItemHolder(SearchResultAdapter searchResultAdapter) {
        this.adapter = searchResultAdapter;
        infoLayout = null;
    }
}
