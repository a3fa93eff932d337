/*
 * Dialog button handler for the notice message screen that clears every stored message through
 * MessageStore, using the context obtained from the activity.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.me.KcNoticeMsgActivity;

public class NoticeOkListener
        implements DialogInterface.OnClickListener
{
    final KcNoticeMsgActivity activity;

    public NoticeOkListener(KcNoticeMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        MessageStore.clearAll(KcNoticeMsgActivity.getContext(activity));
    }
}
