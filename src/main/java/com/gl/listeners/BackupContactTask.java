/*
 * Background work behind a confirmed backup. When the device has at least one contact, it
 * registers a fresh receiver for "action.backup_contact" and exports all contacts as vCard text.
 * It encrypts that text with AppConfig.passwordKey and sends it to "/contacts/backup", naming the
 * same action so the reply reaches that receiver. With no contacts it dismisses any dialog, resets
 * backupState to 0 and shows a toast instead.
 */
package com.gl.listeners;

import android.content.IntentFilter;

import com.guoling.base.activity.contacts.KcBakContactActivity;
import com.jalveto.R;

import java.util.Hashtable;

class BackupContactTask implements Runnable {

    /** listener */
    final BackupConfirmListener listener;

    /**
     * @param backupConfirmListener
     */
    BackupContactTask(BackupConfirmListener backupConfirmListener) {
        this.listener = backupConfirmListener;
    }

    @Override
    public void run() {
        if (HttpTools.countContacts(KcBakContactActivity.getContext(listener.activity)) > 0) {
            // The activity holds a single receiver reference, so it is reset before setReceiver
            // below replaces it with a new one.
            KcBakContactActivity.resetReceiver(listener.activity);
            IntentFilter bakContactIntentFilter = new IntentFilter();
            bakContactIntentFilter.addAction("action.backup_contact");
            KcBakContactActivity.setReceiver(listener.activity,
                    listener.activity.new KcBroadcastReceiver());
            listener.activity.registerReceiver(KcBakContactActivity.getReceiver(listener.activity),
                    bakContactIntentFilter);
            Hashtable<String, String> params = new Hashtable<String, String>();
            params.put(
                    "vcard_contacts",
                    Crypto.encrypt(
                            VCardExporter.getInstance().exportContacts(KcBakContactActivity.getContext(listener.activity)),
                            AppConfig.passwordKey));
            // Same type value the restore request in RenewContactListener sends.
            params.put("type", "5");
            RequestManager.getInstance().sendRequest(
                    KcBakContactActivity.getContext(listener.activity), "/contacts/backup", "auto", params,
                    "action.backup_contact");
        } else {
            if (KcBakContactActivity.getDialog(listener.activity) != null) {
                KcBakContactActivity.getDialog(listener.activity).dismiss();
            }
            listener.activity.backupState = 0;
            KcBakContactActivity.getToast(listener.activity).show(
                    listener.activity.getResources().getString(
                            R.string.bak_contact_null_ornot), 0);
        }
    }

}
