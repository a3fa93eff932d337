/*
 * Cancels contact picking on tap by emptying the activity's selected-contacts list and then
 * finishing the activity without setting a result.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class CancelSelectClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    public CancelSelectClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is cleared before closing, so no picks are left in it.
        KcContactsSelectActivity.getSelectedContacts(this.activity).clear();
        this.activity.finish();
    }
}
