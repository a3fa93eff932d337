/*
 * Long-pressing a contacts-list row opens the contact menu through AppUtils.showContactMenu. It
 * titles the menu with the row's display name and passes the adapter's listeners. The returned
 * dialog is kept on the adapter so menu actions can dismiss it.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.item.KcContactItem;

class ContactLongClickListener implements View.OnLongClickListener {
    private final KcContactItem item;
    final ContactListAdapter adapter;
    private final int position;

    ContactLongClickListener(ContactListAdapter contactListAdapter, KcContactItem item, int position) {
        this.adapter = contactListAdapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // The menu listeners read selectedContactId and selectedPosition later. Returning false
        // leaves the long press unconsumed.
        adapter.dialog = AppUtils.showContactMenu(adapter.context, item.displayName, 2, adapter.listeners);
        adapter.selectedContactId = item.contactId;
        adapter.selectedPosition = position;
        return false;
    }
}
