/*
 * Cancels the dialog whose button was pressed, whatever button index arrives, so an
 * OnCancelListener on that dialog also runs.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.jalveto.service.KcLoginActivity;

public class LoginCancelClickListener implements DialogInterface.OnClickListener {
    final KcLoginActivity activity;
    
    public LoginCancelClickListener(KcLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
