/*
 * Click handler for one app slot in a grid row that routes by the item's type. An in item opens an
 * inner module and a wap item opens a link. An in_apk item goes to the adapter's installed-package
 * check, and any other type is handled as a downloadable plugin APK. After any branch that
 * completes, it logs the item target and marks that target as shown through MoreAppStore.
 */
package com.gl.listeners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.guoling.base.item.KcMakeMoneyAppItem;
import com.jalveto.R;

import java.io.File;

class ItemClickListener
        implements View.OnClickListener
{
    final MakeMoneyAdapter adapter;
    private KcMakeMoneyAppItem item;

    public ItemClickListener(MakeMoneyAdapter adapter, KcMakeMoneyAppItem item, int position)
    {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        if (AppUtils.isFastDoubleClick()) return;
        if ("in".equals(item.getType()))
        {
            // The target of an in item must be a decimal integer. Otherwise Integer.parseInt
            // throws NumberFormatException and the rest of onClick, including the module launch,
            // does not run.
            int type = Integer.parseInt(item.getTarget());
            if (type == 4003)
            {
                // Two target codes also record a stat stamped with the current time in whole
                // seconds; for example 1700000000123 ms becomes "1700000000".
                ActionStats.record(3000, "004", String.valueOf(System.currentTimeMillis() / 1000), "0", KcMakeMoneyActivity.getContext(adapter.activity));
            }
            else if (type == 3004)
            {
                ActionStats.record(3000, "003", String.valueOf(System.currentTimeMillis() / 1000), "0", KcMakeMoneyActivity.getContext(adapter.activity));
            }


            AppUtils.startInnerModule(item.getTarget(), KcMakeMoneyActivity.getContext(adapter.activity), 0, null);

        }
        else if ("wap".equals(item.getType()))
        {
            String target = item.getTarget();
            String title = item.getName();
            // Targets containing type=web go to an external viewer through an ACTION_VIEW intent
            // on the URL from AppUtils.buildWebUrl. All other targets open in the in-app web view
            // titled with the item name.
            if (item.getTarget().indexOf("type=web") != -1)
            {
                Uri uri = Uri.parse(AppUtils.buildWebUrl(target, KcMakeMoneyActivity.getContext(adapter.activity)));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                adapter.activity.startActivity(intent);
            }
            else
            {
                AppUtils.openWebView(target, title, KcMakeMoneyActivity.getContext(adapter.activity));
            }
        }
        else if ("in_apk".equals(item.getType()))
        {
            adapter.launchItem(item);
        }
        else
        {
            // Any other type is a plugin APK stored under the file name taken from the end of its
            // download URL.
            String savePath = adapter.getApkPath(item.getDownloadUrl(), KcMakeMoneyActivity.getContext(adapter.activity));
            File apkFile = new File(savePath);
            if (!apkFile.exists())
            {
                // The file is absent, so overwrite false makes downloadApk show its confirmation
                // dialog instead of posting the download at once.
                adapter.downloadApk(item.getDownloadUrl(), item.getDescription(), false, false);
            }
            else
            {
                PackageInfo info = adapter.activity.getPackageManager().getPackageArchiveInfo(savePath, PackageManager.GET_ACTIVITIES);
                // A readable archive whose versionName differs from the item's version offers a
                // choice: download again, or open the old file as a plugin. An unreadable archive
                // (null info) or a matching version is opened directly.
                if (info != null && !info.versionName.equals(item.getVersion()))
                {
                    String notice = item.getUpdateNotice();
                    // A missing or empty notice falls back to the more_update_hint string
                    // formatted with the item name.
                    if (notice == null || notice.equals(""))
                    {
                        notice = String.format(adapter.activity.getResources().getString(R.string.more_update_hint), item.getName());
                    }
                    KcMakeMoneyActivity.showConfirmDialog(adapter.activity, item.getName(), notice, new DownloadApkListener(adapter, item.getDownloadUrl(), item.getDescription(), false), new ApkOpenListener(this, savePath), null);
                }
                else
                {
                    adapter.startPlugin(savePath, KcMakeMoneyActivity.getContext(adapter.activity));
                }
            }
        }
        Logger.info(KcMakeMoneyActivity.getLogTag(adapter.activity), "item.getTarget()=====" + item.getTarget());
        // This is reached after every branch, including those that only show a dialog, so the item
        // counts as shown as soon as it is tapped.
        MoreAppStore.markAppShown(KcMakeMoneyActivity.getContext(adapter.activity), item.getTarget());
    }
}
