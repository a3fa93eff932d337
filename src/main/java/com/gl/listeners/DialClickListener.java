/*
 * Places a call after a fast-click check and an analytics event. The number passed to
 * AppUtils.makeCall is the item's phoneNumber, or displayNumber when that is null or empty.
 * localArea is the item's location captured when the row was bound.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.item.KcContactItem;
import com.umeng.analytics.MobclickAgent;

/**
 * Call button in a search row's footer. callName comes from getView and may be the display name.
 */
class DialClickListener implements View.OnClickListener {
    private final String callName;
    private final KcContactItem item;
    private final String displayNumber;
    private final String localArea;
    final SearchResultAdapter adapter;

    DialClickListener(SearchResultAdapter searchResultAdapter, String callName, KcContactItem item, String displayNumber, String localArea) {
        this.adapter = searchResultAdapter;
        this.callName = callName;
        this.item = item;
        this.displayNumber = displayNumber;
        this.localArea = localArea;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            MobclickAgent.onEvent(adapter.context, "T9_DialClick");
            AppUtils.makeCall(callName, AppUtils.isNullOrEmpty(item.phoneNumber) ? displayNumber : item.phoneNumber, localArea, adapter.context, null);
        }
    }
}
