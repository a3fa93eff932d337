/*
 * Button listener for a dialog of the notice message screen; its click handler is empty, so the
 * button adds no action of its own.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.jalveto.service.KcNoticeMsgActivity;

public class NoticeCancelListener
        implements DialogInterface.OnClickListener
{
    final KcNoticeMsgActivity activity;

    public NoticeCancelListener(KcNoticeMsgActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
