/*
 * Handler callback for the contact picker that handles no message itself.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.guoling.base.activity.KcContactsSelectActivity;

public class ContactSelectMessageHandler implements Handler.Callback {
    final KcContactsSelectActivity activity;

    public ContactSelectMessageHandler(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage process every message.
        return false;
    }
}
