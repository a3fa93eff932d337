/*
 * Background step of the delete flow, run on the thread pool. It passes the activity's context,
 * base handler and selected list to the delete routine.
 */
package com.gl.listeners;

import com.guoling.base.activity.KcContactsSelectActivity;

class DeleteContactsTask extends BaseRunnable {
    final DeleteConfirmListener listener;

    DeleteContactsTask(DeleteConfirmListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reaches the activity through the confirm listener and the click listener that created
        // it.
        NetworkUtils.deleteContacts(this.listener.listener.activity.mContext, this.listener.listener.activity.mBaseHandler, KcContactsSelectActivity.getSelectedContacts(this.listener.listener.activity));
    }
}
