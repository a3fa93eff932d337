/*
 * Handler for the confirm button of the dialog built by the adapter's downloadApk. It logs an
 * analytics event, closes the dialog, and asks the activity's handler to start the download.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.umeng.analytics.MobclickAgent;

class DownloadConfirmListener
        implements DialogInterface.OnClickListener
{
    final MakeMoneyAdapter adapter;
    private final String url;
    private final String description;
    private final boolean needStart;

    DownloadConfirmListener(MakeMoneyAdapter adapter, String url, String description, boolean needStart)
    {
        this.adapter = adapter;
        this.url = url;
        this.description = description;
        this.needStart = needStart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MobclickAgent.onEvent(KcMakeMoneyActivity.getContext(adapter.activity), "loadingaction");
        dialog.dismiss();
        // The request goes out as message code 3 with a bundle under the keys apkUrl, des and
        // needStart. downloadApk posts the same shape when overwriting, so the handler receives
        // one format from both paths.
        Message msg = KcMakeMoneyActivity.getHandler(adapter.activity).obtainMessage();
        Bundle b = new Bundle();
        b.putString("apkUrl", url);
        b.putString("des", description);
        b.putBoolean("needStart", needStart);
        msg.what = 3;
        msg.setData(b);
        KcMakeMoneyActivity.getHandler(adapter.activity).sendMessage(msg);
    }
}
