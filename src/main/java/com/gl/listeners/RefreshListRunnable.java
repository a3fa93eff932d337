/*
 * Reloads the activity's contact list, then refreshes the list view from it.
 */
package com.gl.listeners;

import com.guoling.base.activity.KcContactsSelectActivity;

public class RefreshListRunnable implements Runnable {
    final KcContactsSelectActivity activity;

    /**
     * Package-private; PostRefreshTask creates it.
     */
    RefreshListRunnable(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadContactList();
        KcContactsSelectActivity.refreshListView(this.activity);
    }
}
