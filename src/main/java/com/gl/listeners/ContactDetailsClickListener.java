/*
 * Responds to a tap on a contacts-list row. An action entry (matchType -10, as ContactFilter
 * builds when nothing matches) goes to the adapter's addToContacts. A real contact logs an
 * analytics event and opens KcContactsDetailsActivity with the item as CONTACTDETAILSDATA and
 * contact_type 2.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.contacts.KcContactsDetailsActivity;
import com.guoling.base.item.KcContactItem;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 控件监听器
 */
class ContactDetailsClickListener implements View.OnClickListener {
    private KcContactItem item;
    final ContactListAdapter adapter;

    public ContactDetailsClickListener(ContactListAdapter contactListAdapter, KcContactItem item) {
        this.adapter = contactListAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by AppUtils.isFastClick are ignored, so a double tap opens one screen, not
        // two.
        if (!AppUtils.isFastClick()) {
            if (item.matchType == -10) {
                adapter.addToContacts(item);
            } else {
                MobclickAgent.onEvent(adapter.context, "Con_ViewDetails");
                Intent intent = new Intent(adapter.context, KcContactsDetailsActivity.class);
                intent.putExtra("contact_type", 2);
                intent.putExtra("CONTACTDETAILSDATA", item);
                adapter.context.startActivity(intent);
            }
        }
    }
}
