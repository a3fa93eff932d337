/*
 * Closes the dialog through cancel() on any button press, ignoring the button index, so the
 * dialog's cancel listener, if any, runs as well.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.activity.login.KcQQSdkActivity;

public class QqSdkCancelClickListener implements DialogInterface.OnClickListener{
    final KcQQSdkActivity activity;
    
    public QqSdkCancelClickListener(KcQQSdkActivity qqSdkActivity) {
        this.activity = qqSdkActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
