/*
 * Confirm handler that starts a contact backup. It sends message 5 to the activity's handler, then
 * runs a BackupContactTask on a new thread so the contact export and upload happen off the
 * dialog's thread.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.contacts.KcBakContactActivity;

public class BackupConfirmListener implements
        android.content.DialogInterface.OnClickListener {

    /** activity */
    final KcBakContactActivity activity;
    
    /**
     * @param bakContactActivity
     */
    private BackupConfirmListener(KcBakContactActivity bakContactActivity) {
        this.activity = bakContactActivity;
    }

    /**
     * Public route to the private constructor; the second argument is ignored.
     */
    public BackupConfirmListener(KcBakContactActivity bakContactActivity, BackupConfirmListener unused) {
        this(bakContactActivity);
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        KcBakContactActivity.getHandler(activity).sendEmptyMessage(5);
        // The task reaches the activity through this listener's activity field.
        new Thread(new BackupContactTask(this)).start();
    }
    
}
