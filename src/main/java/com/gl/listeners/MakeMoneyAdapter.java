/*
 * List adapter for the earn-money screen, where each row is one KcMakeMoenyItemList shown as up to
 * three tappable app slots. It also holds the launch and download logic that the slot and dialog
 * listeners call back into. Row views are built once and reused through ViewHolder, and icons load
 * asynchronously through imageLoader with the activity handler. Installed apps start through
 * launchPackage, and plugin APKs open in PluginProxyActivity through startPlugin. downloadApk
 * either reuses an existing file, asks for confirmation, or posts message code 3 to the activity
 * handler. setItems must be called before the list asks for its count.
 */
package com.gl.listeners;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.guoling.base.item.KcMakeMoenyItemList;
import com.guoling.base.item.KcMakeMoneyAppItem;
import com.guoling.dynamictest.plugin.PluginProxyActivity;
import com.jalveto.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeMoneyAdapter
        extends BaseAdapter
{
    /**
     * Package-visible so the listeners in this package can reach the activity's context, handler
     * and package manager.
     */
    final KcMakeMoneyActivity activity;

    /**
     * Raw list of KcMakeMoenyItemList rows. It is null until setItems runs, and getCount would
     * then throw NullPointerException.
     */
    private ArrayList items = null;

    public AsyncImageLoader imageLoader;

    public MakeMoneyAdapter(KcMakeMoneyActivity activity)
    {
        this.activity = activity;
        imageLoader = new AsyncImageLoader(activity.getApplicationContext());
    }

    /**
     * Starts an app by package. The first ACTION_MAIN activity that the package manager resolves
     * inside info's package is launched by explicit component. Only when the package has no such
     * activity does it fall back to the action string.
     */
    void launchPackage(PackageInfo info, String action)
    {
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.setPackage(info.packageName);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(i, 0);
        if (apps != null && apps.size() > 0)
        {
            // Only the first match is used, so with several main activities the choice follows the
            // order that queryIntentActivities returns.
            ResolveInfo ri = apps.iterator().next();
            if (ri != null)
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
                activity.startActivity(intent);
            }
        }
        else
        {
            try
            {
                // equals is called on action, so a null action throws here and is caught below.
                // One action name is mapped to inner module 3004 instead of an intent.
                if (action.equals("com.haoduo.appshop.views.HDTabActivity"))
                {
                    AppUtils.openModule("3004", KcMakeMoneyActivity.getContext(activity));
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setAction(action);
                    Bundle bundle = new Bundle();
                    // The bundle is filled by AppUtils.fillLaunchBundle and sent as extras with
                    // the implicit intent. If no activity handles the action, startActivity throws
                    // ActivityNotFoundException, which the catch prints.
                    AppUtils.fillLaunchBundle(bundle, (Context) KcMakeMoneyActivity.getContext(activity));
                    intent.putExtras(bundle);
                    KcMakeMoneyActivity.getContext(activity).startActivity(intent);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides how to get an APK. With overwrite true, any existing file is deleted and the
     * download is posted straight away. With overwrite false, an existing file is reused: it is
     * installed when needStart is true and opened as a plugin otherwise. A missing file instead
     * gets a confirmation dialog whose confirm button posts the same request.
     */
    final void downloadApk(String url, String des, boolean overwrite, boolean needStart)
    {
        String savePath = getApkPath(url, KcMakeMoneyActivity.getContext(activity));

        File file = new File(savePath);
        if (file.exists())
        {
            if (overwrite)
            {
                // After the delete, control falls through to the posting branch below.
                file.delete();
            }
            else
            {
                if (needStart)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Opens the system installer on the local file by giving it the APK MIME type.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                }
                else
                {

                    startPlugin(savePath, KcMakeMoneyActivity.getContext(activity));
                }
                // Returning here means an existing file never leads to a download unless overwrite
                // is true.
                return;
            }
        }

        if (!overwrite)
        {
            KcMakeMoneyActivity.showConfirmDialog(activity, activity.getResources().getString(R.string.download_title), activity.getResources().getString(R.string.download_content), new DownloadConfirmListener(this, url, des, needStart),
                    new DownloadCancelListener(this), new DownloadBackCancelListener(this));
        }
        else
        {
            // Posts message code 3 carrying apkUrl, des and needStart. DownloadConfirmListener
            // builds the same bundle, so both paths reach the handler in one format.
            Message msg = KcMakeMoneyActivity.getHandler(activity).obtainMessage();
            Bundle b = new Bundle();
            b.putString("apkUrl", url);
            b.putString("des", des);
            b.putBoolean("needStart", needStart);
            msg.what = 3;
            msg.setData(b);
            KcMakeMoneyActivity.getHandler(activity).sendMessage(msg);
        }
    }

    /**
     * Opens the APK at savePath inside PluginProxyActivity instead of installing it, passing the
     * path as pluginLocation and IsPluginActivity as true. The context only builds the intent's
     * component; the adapter's activity starts it.
     */
    final void startPlugin(String savePath, Context context)
    {
        Intent intent = new Intent(context, PluginProxyActivity.class);
        intent.putExtra("pluginLocation", savePath);
        intent.putExtra("IsPluginActivity", true);
        activity.startActivity(intent);
    }

    /**
     * Maps a download URL to a local path by appending the text after the last slash to
     * StorageConfig.dataDirPath. For "x/y/app.apk", lastIndexOf gives 3, loc is 4, and the name is
     * "app.apk". A URL with no slash gives loc 0, so the whole URL becomes the name. A URL that is
     * empty or ends in a slash shows an error toast and returns an empty string.
     */
    public String getApkPath(String apkUrl, Context context)
    {
        String apkPath;
        int loc = apkUrl.lastIndexOf("/") + 1;
        if (loc < 0 || loc == apkUrl.length())
        {
            KcMakeMoneyActivity.getToast(activity).show("下载地址出错,请稍后再试", 1000);
            apkPath = "";
        }
        else
        {
            String fileName = apkUrl.substring(loc);
            apkPath = StorageConfig.dataDirPath + fileName;
        }
        return apkPath;
    }

    /**
     * Handles in_apk items, whose target is a package name. A package that is not installed is
     * downloaded and then installed (needStart true). One installed with a matching or blank
     * version is launched. Any other installed version gets a prompt to update or to launch the
     * current one.
     */
    public void launchItem(KcMakeMoneyAppItem item)
    {
        String target = item.getTarget();
        // A blank target shows a toast and stops before any package lookup.
        if (target == null || target.equals(""))
        {
            KcMakeMoneyActivity.getToast(activity).show("软件不能启动，请联系客服！", 0);
            return;
        }
        String link = item.getDownloadUrl();
        String ver = item.getVersion();

        PackageInfo info = null;
        try
        {
            // NameNotFoundException is swallowed, so a missing package leaves info null, and that
            // null is the not-installed signal below.
            info = activity.getPackageManager().getPackageInfo(target, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        if (info == null) // 没有安装
        {
            downloadApk(link, item.getDescription(), false, true);
        }
        else if (ver == null || info.versionName.equals(ver) || ver.length() == 0)
        {
            launchPackage(info, item.getAction());
        }
        else
        {
            String notice = item.getUpdateNotice();
            if (notice == null || notice.equals(""))
            {
                notice = String.format(activity.getResources().getString(R.string.more_update_hint), item.getName());
            }
            // The update choice goes through DownloadApkListener with overwrite true, so an old
            // APK on disk is replaced rather than reused.
            KcMakeMoneyActivity.showConfirmDialog(activity, item.getName(), notice, new DownloadApkListener(this, link, item.getDescription(), true), new LaunchAppListener(this, info, item.getAction()), null);
        }
    }

    /**
     * Replaces the row list by reference; nothing here notifies the list view of the change.
     */
    public void setItems(ArrayList mItems)
    {
        items = mItems;
    }

    /**
     * Together with isEnabled returning false, this makes rows unselectable as list items; taps
     * are handled only by the per-slot click listeners set in getView.
     */
    @Override
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return false;
    }

    /**
     * Builds or reuses a row with three slots and fills slot i from the i-th app of the row's item
     * list. Any exception is printed, and the view as it stands is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        try
        {
            // A recycled view carries its ViewHolder as its tag, so the findViewById lookups run
            // only once per inflated row.
            if (convertView != null)
            {
                holder = (ViewHolder) convertView.getTag();
            }
            else
            {
                holder = new ViewHolder(activity);
                convertView = KcMakeMoneyActivity.getContext(activity).getLayoutInflater().inflate(R.layout.kc_layout_makemoney_item, null);
                // The four id arrays are index-aligned: index i names slot i's title, icon, click
                // area and new badge. They must keep the same length, because the loop takes its
                // bound from titleIds.
                int[] titleIds = new int[3];
                titleIds[0] = R.id.makemoney_textview_01;
                titleIds[1] = R.id.makemoney_textview_02;
                titleIds[2] = R.id.makemoney_textview_03;
                int[] iconIds = new int[3];
                iconIds[0] = R.id.makemoney_imageview_01;
                iconIds[1] = R.id.makemoney_imageview_02;
                iconIds[2] = R.id.makemoney_imageview_03;
                int[] layoutIds = new int[3];
                layoutIds[0] = R.id.makemoney_layout_01;
                layoutIds[1] = R.id.makemoney_layout_02;
                layoutIds[2] = R.id.makemoney_layout_03;
                int[] newMarkIds = new int[3];
                newMarkIds[0] = R.id.makemoney_imageview_new_01;
                newMarkIds[1] = R.id.makemoney_imageview_new_02;
                newMarkIds[2] = R.id.makemoney_imageview_new_03;
                holder.titles = new TextView[titleIds.length];
                holder.icons = new ImageView[iconIds.length];
                holder.layouts = new RelativeLayout[layoutIds.length];
                holder.newMarks = new ImageView[newMarkIds.length];
                for (int i = 0, size = titleIds.length; i < size; i++)
                {
                    holder.titles[i] = (TextView) convertView.findViewById(titleIds[i]);
                    holder.icons[i] = (ImageView) convertView.findViewById(iconIds[i]);
                    holder.layouts[i] = (RelativeLayout) convertView.findViewById(layoutIds[i]);
                    holder.newMarks[i] = (ImageView) convertView.findViewById(newMarkIds[i]);
                }
                convertView.setTag(holder);
            }

            convertView.setEnabled(false);
            KcMakeMoenyItemList itemList = (KcMakeMoenyItemList) getItem(position);
            // A recycled row keeps the slots of its last item list, so every slot starts empty.
            for (int i = 0; i < holder.titles.length; i++)
            {
                holder.titles[i].setText("");
                holder.icons[i].setImageDrawable(null);
                holder.newMarks[i].setVisibility(View.GONE);
                holder.layouts[i].setOnClickListener(null);
            }
            // Slots fill in order and stop at the first app with no icon URL, and later slots stay
            // as cleared above. For example, apps whose icons are A, empty, C fill only slot 0. A
            // list may hold at most three apps, matching the holder arrays.
            for (int i = 0, size = itemList.getItems().size(); i < size; i++)
            {
                String pic = ((KcMakeMoneyAppItem) itemList.getItems().get(i)).getIconUrl();
                if (pic == null || pic.length() <= 0)
                {
                    break;
                }
                else
                {

                    imageLoader.loadImage(pic, holder.icons[i], KcMakeMoneyActivity.getHandler(activity));
                    // getIsNew must be non-null here, and only the exact value "y" shows the
                    // badge.
                    if (((KcMakeMoneyAppItem) itemList.getItems().get(i)).getIsNew().equals("y"))
                    {
                        holder.newMarks[i].setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        holder.newMarks[i].setVisibility(View.GONE);
                    }
                    holder.titles[i].setText(((KcMakeMoneyAppItem) itemList.getItems().get(i)).getName());
                    // Each filled slot gets a fresh listener bound to its own item, replacing the
                    // null set when the slots were cleared.
                    holder.layouts[i].setOnClickListener(new ItemClickListener(this, (KcMakeMoneyAppItem) itemList.getItems().get(i), position));
                }
            }
            return convertView;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
