/*
 * List adapter that shows one call-log detail row per CallLogItem. getView reuses a recycled row
 * through the CallLogViewHolder kept in its tag. It then fills time, dial type, direction and
 * duration from the item at that position. Rows with the excluded timestamp have all four texts
 * cleared, so a recycled view shows nothing stale.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalveto.R;

import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter {

    /** 布局管理 */
    private LayoutInflater inflater;

    /** CallLogItem */
    private ArrayList items;

    /**
     * @param context
     * @param items
     *
     */
    public CallLogAdapter(Context context, ArrayList items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items == null ? null : (CallLogItem) items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        CallLogViewHolder holder = null;
        // Views are looked up only for a newly inflated row; a recycled row brings its holder in
        // the tag.
        if (arg1 == null) {
            holder = new CallLogViewHolder(this);
            arg1 = inflater.inflate(R.layout.kc_calllog_detail_item, null);
            holder.timeView =
                    (TextView) arg1.findViewById(R.id.calllog_detail_time);
            holder.typeView =
                    (TextView) arg1
                            .findViewById(R.id.calllog_detail_calltype);
            holder.inOutView =
                    (TextView) arg1
                            .findViewById(R.id.calllog_detail_callstate_inorout);
            holder.durationView =
                    (TextView) arg1
                            .findViewById(R.id.calllog_detail_calltime);
            arg1.setTag(holder);
        } else {
            holder = (CallLogViewHolder) arg1.getTag();
        }
        
        /* 时间为-999的记录不显示 */
        if (-999 != ((CallLogItem) items.get(arg0)).callTimestamp) {

            holder.timeView.setText(NetworkUtils
                    .formatTime(((CallLogItem) items.get(arg0)).callTimestamp));
            // directCall 0 shows the dial label and 1 the call-back label; any other value leaves
            // the reused view's earlier text.
            if (((CallLogItem) items.get(arg0)).directCall == 0) {
                holder.typeView.setText(R.string.call_dial);
            } else if (((CallLogItem) items.get(arg0)).directCall == 1) {
                holder.typeView.setText(R.string.call_back);
            }

            // callType "1" shows incoming and "2" outgoing; other values leave the label
            // unchanged.
            if ("1".equals(((CallLogItem) items.get(arg0)).callType)) {
                holder.inOutView.setText("（呼入）");
            } else if ("2".equals(((CallLogItem) items.get(arg0)).callType)) {
                holder.inOutView.setText("（呼出）");
            }

            Logger.info("kcdebug",((CallLogItem) items.get(arg0)).callTimeLength + "---" + ((CallLogItem) items.get(arg0)).callMoney);
            // The duration shows only when the length is present and not "222" or "00分00秒", the
            // charge parses above zero, and callType is not "3". Otherwise the row shows connected
            // for directCall 1 and not connected otherwise. A non-numeric callMoney throws
            // NumberFormatException here.
            if (((CallLogItem) items.get(arg0)).callTimeLength != null
                    && !"".equals(((CallLogItem) items.get(arg0)).callTimeLength)
                    && !"222".equals(((CallLogItem) items.get(arg0)).callTimeLength)
                    && ((CallLogItem) items.get(arg0)).callMoney != null
                    && !"".equals(((CallLogItem) items.get(arg0)).callMoney)
                    && Double.valueOf(((CallLogItem) items.get(arg0)).callMoney) > 0
                    && !"3".equals(((CallLogItem) items.get(arg0)).callType)
                    && !"00分00秒".equals(((CallLogItem) items.get(arg0)).callTimeLength)) {

                holder.durationView
                        .setText(((CallLogItem) items.get(arg0)).callTimeLength);
            } else {
                if (((CallLogItem) items.get(arg0)).directCall == 1) {
                    holder.durationView.setText("接通");
                } else {
                    holder.durationView.setText("未接通");
                }
            }
        } else {
            holder.timeView.setText("");
            holder.typeView.setText("");
            holder.inOutView.setText("");
            holder.durationView.setText("");
        }
        return arg1;
    }
}
