package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.contacts.KcContactsDetailsActivity;
import com.guoling.base.item.KcContactItem;

/**
 * Opens the details screen for the row whose position the long-press stored in selectedPosition,
 * closing the menu first.
 */
class ViewDetailsListener implements View.OnClickListener {
    final ContactListAdapter adapter;

    ViewDetailsListener(ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
        Intent intent = new Intent(adapter.context, KcContactsDetailsActivity.class);
        // Type 2 is the same value the other contact-details openers send.
        intent.putExtra("contact_type", 2);
        intent.putExtra("CONTACTDETAILSDATA", (KcContactItem) adapter.getItem(adapter.selectedPosition));
        adapter.context.startActivity(intent);
    }
}
