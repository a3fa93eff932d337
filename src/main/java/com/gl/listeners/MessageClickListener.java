/*
 * Opens a message to the row's number through AppUtils.sendMessage, skipping fast repeat taps and
 * a null number. The analytics event is logged even when the number is null.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class MessageClickListener implements View.OnClickListener {
    private final String number;
    final SearchResultAdapter adapter;

    MessageClickListener(SearchResultAdapter searchResultAdapter, String number) {
        this.adapter = searchResultAdapter;
        this.number = number;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            MobclickAgent.onEvent(adapter.context, "dhLongClickDialClick");
            if (number != null) {
                AppUtils.sendMessage(adapter.context, "", number);
            }
        }
    }
}
