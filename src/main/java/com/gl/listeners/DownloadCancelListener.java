/*
 * Handler for the negative button of the download confirmation dialog: it logs an analytics event
 * through MobclickAgent, then dismisses the dialog, so nothing is downloaded.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.umeng.analytics.MobclickAgent;

class DownloadCancelListener
        implements DialogInterface.OnClickListener
{
    final MakeMoneyAdapter adapter;

    DownloadCancelListener(MakeMoneyAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MobclickAgent.onEvent(KcMakeMoneyActivity.getContext(adapter.activity), "loadingcancle");
        dialog.dismiss();
    }
}
