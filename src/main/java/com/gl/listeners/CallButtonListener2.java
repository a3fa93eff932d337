/*
 * Handles a tap on a search row's information area. An action entry (matchType -10) opens the
 * add-to-contacts or add-to-talk flow with the typed text. Any other row logs an analytics event
 * and places a call.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.item.KcContactItem;
import com.umeng.analytics.MobclickAgent;

class CallButtonListener2 implements View.OnClickListener {
    private final KcContactItem item;
    private final String callName;
    private final String displayNumber;
    private final String localArea;
    final SearchResultAdapter adapter;

    CallButtonListener2(SearchResultAdapter searchResultAdapter, KcContactItem item, String callName, String displayNumber, String localArea) {
        this.adapter = searchResultAdapter;
        this.item = item;
        this.callName = callName;
        this.displayNumber = displayNumber;
        this.localArea = localArea;
    }

    @Override
    public void onClick(View v) {
        // Taps that AppUtils.isFastClick flags are dropped, so a double tap does not start two
        // calls or two add flows.
        if (!AppUtils.isFastClick()) {
            if (item.matchType == -10) {
                // Action entries are told apart only by their displayName label. An entry whose
                // label matches neither constant does nothing.
                if (item.displayName.equals(ContactConstants.addToContactsLabel)) {
                    AppUtils.addToContacts(adapter.context, item.searchKey);
                } else if (item.displayName.equals(ContactConstants.addToTalkLabel)) {
                    AppUtils.addToTalk(adapter.context, item.searchKey);
                }
            } else {
                MobclickAgent.onEvent(adapter.context, "T9_CallClick");
                // The item's own phoneNumber is used when it is non-empty, otherwise
                // displayNumber. getView fills displayNumber from the same phoneNumber, so both
                // normally match.
                AppUtils.makeCall(callName, AppUtils.isNullOrEmpty(item.phoneNumber) ? displayNumber : item.phoneNumber, localArea, adapter.context, null);
            }
        }
    }
}
