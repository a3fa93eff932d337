/*
 * Asks for confirmation before deleting the selected contacts; the dialog's yes button is wired to
 * DeleteConfirmListener, which starts the deletion.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class DeleteContactsClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    public DeleteContactsClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps and an empty selection are ignored, so the dialog never asks to delete
        // 0 contacts.
        if (!NetworkUtils.isFastClick() && KcContactsSelectActivity.getSelectedContacts(this.activity).size() > 0) {
            this.activity.showYesNoDialog("删除", "删除" + KcContactsSelectActivity.getSelectedContacts(this.activity).size() + "个联系人？", new DeleteConfirmListener(this), null, null);
        }
    }
}
