/*
 * Dialog button handler that fetches an APK again: it calls the adapter's downloadApk with
 * overwrite true. That deletes any existing file and posts the download request without a second
 * confirmation dialog.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class DownloadApkListener
        implements DialogInterface.OnClickListener
{
    final MakeMoneyAdapter adapter;
    private String url;
    private String description;
    private boolean needStart;

    public DownloadApkListener(MakeMoneyAdapter adapter, String url, String description, boolean needStart)
    {
        this.adapter = adapter;
        this.url = url;
        this.description = description;
        this.needStart = needStart;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        adapter.downloadApk(url, description, true, needStart);
    }
}
