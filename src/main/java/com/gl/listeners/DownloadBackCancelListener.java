/*
 * Cancel listener for the download confirmation dialog: when the dialog is cancelled rather than
 * answered with a button, it only logs an analytics event through MobclickAgent.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.umeng.analytics.MobclickAgent;

class DownloadBackCancelListener
        implements DialogInterface.OnCancelListener
{
    final MakeMoneyAdapter adapter;

    DownloadBackCancelListener(MakeMoneyAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        MobclickAgent.onEvent(KcMakeMoneyActivity.getContext(adapter.activity), "loadingbackcancle");
    }
}
