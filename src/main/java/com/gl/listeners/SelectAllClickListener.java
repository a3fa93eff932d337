/*
 * Toggles select-all in the contact picker, using the select-all button's tag as the state: "yes"
 * means the next tap selects all and "no" means it clears. Each branch rewrites the shared
 * selected list, the delete button's count in delete mode, the button's tag and label, and the
 * adapter's check marks.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;
import com.jalveto.R;

public class SelectAllClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    public SelectAllClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped so the state is not flipped twice.
        if (!NetworkUtils.isFastClick()) {
            // The tag has to be set beforehand, because a null tag fails on toString here.
            if (KcContactsSelectActivity.getSelectAllButton(this.activity).getTag().toString().equals("yes")) {
                // Clearing before addAll keeps any contact from being listed twice.
                KcContactsSelectActivity.getSelectedContacts(this.activity).clear();
                KcContactsSelectActivity.getSelectedContacts(this.activity).addAll(ContactStore.contacts);
                if (KcContactsSelectActivity.isDeleteMode(this.activity)) {
                    // For example, 12 contacts give the delete label followed by "(12)".
                    KcContactsSelectActivity.getDeleteButton(this.activity).setText(this.activity.getResources().getString(R.string.contact_delete) + "(" + KcContactsSelectActivity.getSelectedContacts(this.activity).size() + ")");
                }
                KcContactsSelectActivity.getSelectAllButton(this.activity).setTag("no");
                KcContactsSelectActivity.getSelectAllButton(this.activity).setText(this.activity.getResources().getString(R.string.contact_cancel_all));
                KcContactsSelectActivity.adapter.setAllChecked((byte) 0);
                return;
            }
            // With the tag at "no", the tap clears the selection and the delete count shows (0).
            KcContactsSelectActivity.getSelectedContacts(this.activity).clear();
            if (KcContactsSelectActivity.isDeleteMode(this.activity)) {
                KcContactsSelectActivity.getDeleteButton(this.activity).setText(this.activity.getResources().getString(R.string.contact_delete) + "(0)");
            }
            KcContactsSelectActivity.getSelectAllButton(this.activity).setTag("yes");
            KcContactsSelectActivity.getSelectAllButton(this.activity).setText(this.activity.getResources().getString(R.string.contact_choose_all));
            KcContactsSelectActivity.adapter.setAllChecked((byte) -1);
        }
    }
}
