/*
 * Runs after the user accepts the delete dialog. It shows a progress dialog, then hands the
 * deletion to the shared thread pool so the work runs off the UI thread.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteContactsClickListener listener;

    DeleteConfirmListener(DeleteContactsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.activity.loadProgressDialog("正在删除联系人信息，请稍后...");
        RuntimeState.threadPool.execute(new DeleteContactsTask(this));
    }
}
