/*
 * Handles the delete option of the contact menu, using the contact id and row that the last
 * long-press stored on the adapter. On success it removes that row, shows a toast, and either
 * messages the list fragment's handler when no contacts remain or refreshes the open list
 * adapters. On failure it shows a failure toast.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.guoling.base.activity.KcContactsSelectActivity;
import com.guoling.base.fragment.KcContactsListFragment;

class DeleteContactListener implements View.OnClickListener {
    final ContactListAdapter adapter;

    DeleteContactListener(ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    @Override
    public void onClick(View v) {
        Logger.info("customalert", "进来第" + adapter.selectedContactId + "次num===" + adapter.selectedPosition);
        if (AppUtils.deleteContact(adapter.context, adapter.selectedContactId)) {
            // remove(int) treats selectedPosition as an index into allContacts, so the stored row
            // position must still line up with that list.
            ContactData.allContacts.remove(adapter.selectedPosition);
            Toast.makeText(adapter.context, "删除联系人成功", Toast.LENGTH_LONG).show();
            if (ContactData.allContacts.size() == 0) {
                KcContactsListFragment.handler.sendEmptyMessage(0);
            } else {
                KcContactsListFragment.contactsAdapter.notifyDataSetChanged();
                if (KcContactsSelectActivity.contactsAdapter != null) {
                    KcContactsSelectActivity.contactsAdapter.notifyDataSetChanged();
                }
            }
        } else {
            Toast.makeText(adapter.context, "删除联系人失败", Toast.LENGTH_LONG).show();
        }
        // The menu is dismissed on both success and failure.
        adapter.dialog.dismiss();
    }
}
