/*
 * Dialog button handler that closes the mobile card recharge screen by finishing the activity it
 * was built with, whatever button index is passed.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.recharge.KcRechargeMobileCard;

public class FinishListener
        implements DialogInterface.OnClickListener
{
    final KcRechargeMobileCard activity;

    public FinishListener(KcRechargeMobileCard activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
