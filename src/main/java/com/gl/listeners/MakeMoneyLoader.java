/*
 * Background task that rebuilds the earn-money list. It resets the activity's app list and lets
 * MoreAppStore load item lists into the activity's collection. It then pads a short result and
 * posts message code 5 to the activity handler. Load failures are printed, and the padding and the
 * message still run.
 */
package com.gl.listeners;

import com.guoling.base.activity.me.KcMakeMoneyActivity;
import com.guoling.base.item.KcMakeMoenyItemList;
import com.guoling.base.item.KcMakeMoneyAppItem;

import java.util.ArrayList;

public class MakeMoneyLoader
        extends NoopRunnable
{
    final KcMakeMoneyActivity activity;

    public MakeMoneyLoader(KcMakeMoneyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        MessageUtil.logText("启动新的一个线程", "");
        KcMakeMoneyActivity.setAppList(activity, new ArrayList());
        try
        {
            MoreAppStore.loadMoreApps(KcMakeMoneyActivity.getContext(activity), KcMakeMoneyActivity.getItemLists(activity));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // make sure the list has at least the VIP entry and one filler row
            if (KcMakeMoneyActivity.getItemLists(activity).size() == 0)
            {
                // With no rows at all, a single row is added that holds only the VIP item, an
                // in-type entry whose target is 3005.
                KcMakeMoenyItemList itemList = new KcMakeMoenyItemList();
                ArrayList<KcMakeMoneyAppItem> mItems = new ArrayList<KcMakeMoneyAppItem>();
                mItems.add(new KcMakeMoneyAppItem("VIP", "makemoney_vip", "in", "3005", "", "", "", "", "", "", ""));
                itemList.setType(1);
                itemList.setItems(mItems);
                KcMakeMoneyActivity.getItemLists(activity).add(itemList);
            }
            else if (KcMakeMoneyActivity.getItemLists(activity).size() == 1)
            {
                // A single row gets a second row with one all-empty item. Its blank icon URL makes
                // getView stop before filling any slot, so that row shows empty.
                KcMakeMoenyItemList itemList = new KcMakeMoenyItemList();
                ArrayList<KcMakeMoneyAppItem> mItems = new ArrayList<KcMakeMoneyAppItem>();
                mItems.add(new KcMakeMoneyAppItem("", "", "", "", "", "", "", "", "", "", ""));
                itemList.setType(1);
                itemList.setItems(mItems);
                KcMakeMoneyActivity.getItemLists(activity).add(itemList);
            }
        }
        // Runs whether or not loading threw, since the catch above takes any Exception.
        KcMakeMoneyActivity.getHandler(activity).sendEmptyMessage(5);
    }
}
