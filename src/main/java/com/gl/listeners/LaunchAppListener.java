/*
 * Dialog click handler that passes the package info and action string it was built with to the
 * adapter's launchPackage method.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

class LaunchAppListener
        implements DialogInterface.OnClickListener
{
    final MakeMoneyAdapter adapter;
    PackageInfo info;
    private String action;

    public LaunchAppListener(MakeMoneyAdapter adapter, PackageInfo info, String action)
    {
        this.adapter = adapter;
        this.info = info;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The button index is ignored, so every button of the dialog triggers the same launch.
        adapter.launchPackage(info, action);
    }
}
