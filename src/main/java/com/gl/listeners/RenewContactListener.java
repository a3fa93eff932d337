/*
 * Confirm handler for restoring contacts. It shows a non-cancellable progress dialog and registers
 * a fresh receiver for "action.renew_contact". It then asks RequestManager for "/contacts/down"
 * with type 5, naming that action so the reply reaches the receiver.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.IntentFilter;

import com.guoling.base.activity.contacts.KcBakContactActivity;
import com.jalveto.R;

import java.util.Hashtable;

/**
 * @ClassName: RenewContactListener
 * @Description: 恢复联系人处理
 */
public class RenewContactListener implements
        android.content.DialogInterface.OnClickListener {

    /** activity */
    final KcBakContactActivity activity;
    
    /**
     * @param bakContactActivity
     */
    private RenewContactListener(KcBakContactActivity bakContactActivity) {
        this.activity = bakContactActivity;
    }

    /**
     * Public route to the private constructor; the second argument is ignored.
     */
    public RenewContactListener(KcBakContactActivity bakContactActivity, RenewContactListener unused) {
        this(bakContactActivity);
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        KcBakContactActivity.showProgressDialog(
                activity,
                activity.getResources().getString(
                        R.string.bak_loading_contact));
        KcBakContactActivity.getProgressDialog(activity).setCancelable(false);
        // 初始化恢复联系人广播
        KcBakContactActivity.resetReceiver(activity);
        IntentFilter renewContactIntentFilter = new IntentFilter();
        renewContactIntentFilter.addAction("action.renew_contact");
        // As in BackupContactTask, the receiver is set and registered before the request is sent,
        // and its filter holds only the restore action.
        KcBakContactActivity.setReceiver(activity,
                activity.new KcBroadcastReceiver());
        activity.registerReceiver(KcBakContactActivity.getReceiver(activity),
                renewContactIntentFilter);
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("type", "5");
        RequestManager.getInstance().sendRequest(
                KcBakContactActivity.getContext(activity), "/contacts/down", "auto", params,
                "action.renew_contact");
    }
    
}
