/*
 * Opens the contact details screen from a search row's info button. After the fast-click check it
 * logs an analytics event and starts KcContactsDetailsActivity with the item as CONTACTDETAILSDATA
 * and contact_type 2. These are the same extras the contacts-list details tap sends.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.contacts.KcContactsDetailsActivity;
import com.guoling.base.item.KcContactItem;
import com.umeng.analytics.MobclickAgent;

class SearchDetailsListener implements View.OnClickListener {
    private final KcContactItem item;
    final SearchResultAdapter adapter;

    SearchDetailsListener(SearchResultAdapter searchResultAdapter, KcContactItem item) {
        this.adapter = searchResultAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            MobclickAgent.onEvent(adapter.context, "T9_ViewDetails");
            Intent intent = new Intent(adapter.context, KcContactsDetailsActivity.class);
            intent.putExtra("contact_type", 2);
            intent.putExtra("CONTACTDETAILSDATA", item);
            adapter.context.startActivity(intent);
        }
    }
}
