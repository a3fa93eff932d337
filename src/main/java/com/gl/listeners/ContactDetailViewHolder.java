/*
 * Holds the views of one contact-detail row, stored in the row's tag so a recycled row is refilled
 * without findViewById; typeView shows the number info and nearView the recent label.
 */
package com.gl.listeners;

import android.widget.ImageButton;
import android.widget.TextView;

class ContactDetailViewHolder {

    /** 自定义Adapter */
    final ContactDetailAdapter adapter;

    /** numberView */
    TextView numberView;

    /** areaView */
    TextView areaView;

    /** msgButton */
    ImageButton msgButton;

    /** callButton */
    ImageButton callButton;
    
    TextView typeView;
    TextView nearView;

    /**
     * @param contactDetailAdapter
     */
    ContactDetailViewHolder(ContactDetailAdapter contactDetailAdapter) {
        this.adapter = contactDetailAdapter;
    }

}
