/*
 * Confirms the contact pick. Unless the tap comes too fast after another, it returns the selected
 * list, the callback and the callback type to the caller as the activity result, then closes.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class ConfirmSelectClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    public ConfirmSelectClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isFastClick()) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("SELECTCONTACTLIST", KcContactsSelectActivity.getSelectedContacts(this.activity));
            intent.putExtra("callback", KcContactsSelectActivity.getCallback(this.activity));
            intent.putExtra("callbacktype", KcContactsSelectActivity.getCallbackType(this.activity));
            // Result code 0 equals Activity.RESULT_CANCELED, so the caller has to read the data
            // under that code.
            this.activity.setResult(0, intent);
            this.activity.finish();
        }
    }
}
