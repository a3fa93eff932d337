/*
 * Dialog button handler that opens an APK already on disk as a plugin: on click it passes the
 * stored save path to the adapter reached through the item click listener.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.me.KcMakeMoneyActivity;

class ApkOpenListener
        implements DialogInterface.OnClickListener
{
    final ItemClickListener clickListener;
    private final String savePath;

    ApkOpenListener(ItemClickListener clickListener, String savePath)
    {
        this.clickListener = clickListener;
        this.savePath = savePath;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        clickListener.adapter.startPlugin(savePath, KcMakeMoneyActivity.getContext(clickListener.adapter.activity));
    }
}
