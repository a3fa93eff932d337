/*
 * Caches the child views of one contacts-list row. Each getter looks its view up by id in rowView
 * on the first call and returns the stored reference afterwards, so each view costs at most one
 * findViewById. A lookup that finds nothing stays null and is retried on the next call.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalveto.R;

public class ContactViewHolder {
    /**
     * The inflated row that every lookup searches. It is fixed at construction, so a holder must
     * stay paired with its own row.
     */
    private View rowView;
    final ContactListAdapter adapter;
    private TextView titleView;
    private TextView nameView;
    private TextView namePyView;
    private LinearLayout numLocalLayout;
    private TextView numView;
    private TextView localView;
    private ImageButton selectButton;

    public ContactViewHolder(ContactListAdapter contactListAdapter, View rowView) {
        this.adapter = contactListAdapter;
        this.rowView = rowView;
    }

    public TextView getTitleView() {
        // A null field means the view has not been looked up yet. The same lazy pattern repeats in
        // every getter below.
        if (titleView == null) {
            titleView = (TextView) rowView.findViewById(R.id.contact_titleview);
        }
        return titleView;
    }

    public TextView getNameView() {
        if (nameView == null) {
            nameView = (TextView) rowView.findViewById(R.id.contact_nameview);
        }
        return nameView;
    }

    public TextView getNamePyView() {
        if (namePyView == null) {
            namePyView = (TextView) rowView.findViewById(R.id.contact_namepyview);
        }
        return namePyView;
    }

    public LinearLayout getNumLocalLayout() {
        if (numLocalLayout == null) {
            numLocalLayout = (LinearLayout) rowView.findViewById(R.id.contact_num_local_layout);
        }
        return numLocalLayout;
    }

    public TextView getNumView() {
        if (numView == null) {
            numView = (TextView) rowView.findViewById(R.id.contact_num_view);
        }
        return numView;
    }

    public TextView getLocalView() {
        if (localView == null) {
            localView = (TextView) rowView.findViewById(R.id.contact_local_view);
        }
        return localView;
    }

    public ImageButton getSelectButton() {
        if (selectButton == null) {
            selectButton = (ImageButton) rowView.findViewById(R.id.select_item_btn);
        }
        return selectButton;
    }
}
