/*
 * Handler callback for BarProgressDialog: each message, whatever its content, sets the dialog's
 * message TextView, when present, to white text showing getMessage(); returning false lets
 * Handler's own handleMessage run too.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

class ProgressTextUpdater implements Handler.Callback {
	final BarProgressDialog dialog;

    ProgressTextUpdater(BarProgressDialog dia) {
        dialog = dia;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (dialog.messageText != null) {
            dialog.messageText.setTextColor(dialog.context.getResources().getColor(android.R.color.white));
            dialog.messageText.setText(dialog.getMessage());
        }
        return false;
    }
}
