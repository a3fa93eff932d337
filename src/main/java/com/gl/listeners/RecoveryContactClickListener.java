/*
 * Restore button handler. It ignores blocked clicks and logs an analytics event. Only when
 * checkLogin passes, given the restore login prompt, does it send message 4 to the activity's
 * handler, the restore counterpart of message 3 in the backup handler.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.contacts.KcBakContactActivity;
import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

public class RecoveryContactClickListener implements View.OnClickListener {

    /** activity */
    final KcBakContactActivity activity;

    /**
     * @param bakContactActivity
     */
    public RecoveryContactClickListener(KcBakContactActivity bakContactActivity) {
        this.activity = bakContactActivity;
    }

    @Override
    public void onClick(View arg0) {
        if (NetworkUtils.isClickBlocked()) {
            return;
        }
        MobclickAgent.onEvent(KcBakContactActivity.getContext(activity), "grHandRecoveryClick");
        if (NetworkUtils
                .checkLogin(KcBakContactActivity.getAppResources(activity).getString(R.string.renew_login_prompt),
                        KcBakContactActivity.getContext(activity))) {
            KcBakContactActivity.getHandler(activity).sendEmptyMessage(4);
        }
    }

}
