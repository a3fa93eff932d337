/*
 * Redial handler for the call-log details screen. Any row click logs an analytics event and calls
 * the record's latest number with the contact name. It passes the record's area when there is one
 * and null otherwise. The clicked position is never read, so every row dials the same latest
 * number.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.guoling.base.activity.calllog.KcCallLogDetailsActivity;
import com.umeng.analytics.MobclickAgent;

public class CallLogItemClickListener implements AdapterView.OnItemClickListener {

    /** activity */
    final KcCallLogDetailsActivity activity;

    public CallLogItemClickListener(final KcCallLogDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
        MobclickAgent.onEvent(KcCallLogDetailsActivity.getContext(activity), "CallD_DialClick");
        // The two branches differ only in the area argument.
        if (KcCallLogDetailsActivity.getCallLogRecord(activity).getArea() != null) {
            NetworkUtils.callNumber(KcCallLogDetailsActivity.getContactName(activity), KcCallLogDetailsActivity.getCallLogRecord(activity)
                    .getLatestItem().number, KcCallLogDetailsActivity.getCallLogRecord(activity).getArea(), KcCallLogDetailsActivity.getContext(activity), "");
        } else {
            NetworkUtils.callNumber(KcCallLogDetailsActivity.getContactName(activity), KcCallLogDetailsActivity.getCallLogRecord(activity)
                    .getLatestItem().number, null, KcCallLogDetailsActivity.getContext(activity), "");
        }
    }
}
