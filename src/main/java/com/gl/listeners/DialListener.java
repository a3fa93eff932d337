package com.gl.listeners;

import android.view.View;

/**
 * Dials the contact id saved in selectedContactId at long-press, then closes the menu.
 */
class DialListener implements View.OnClickListener {
    final ContactListAdapter adapter;

    DialListener(ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.dialContact(adapter.context, adapter.selectedContactId);
        adapter.dialog.dismiss();
    }
}
