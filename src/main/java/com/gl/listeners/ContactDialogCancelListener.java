/*
 * Cancel button of the contact backup dialog: disables backup, dismisses the dialog, clears the
 * activity's ContactTask and sets its cancelled flag. getDialog must return a dialog when this
 * runs.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.contacts.KcBakContactActivity;

public class ContactDialogCancelListener implements
        android.content.DialogInterface.OnClickListener {

    /** activity */
    final KcBakContactActivity activity;
    
    /**
     * @param bakContactActivity
     */
    public ContactDialogCancelListener(KcBakContactActivity bakContactActivity) {
        this.activity = bakContactActivity;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.backupEnabled = false;
        KcBakContactActivity.getDialog(activity).dismiss();
        KcBakContactActivity.setContactTask(activity, (ContactTask) null);
        KcBakContactActivity.setCancelled(activity, true);
    }

}
