/*
 * Opens the system Settings screen with Settings.ACTION_SETTINGS, started from the stored login
 * activity, whichever dialog button index is passed; this code does not close the dialog.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.jalveto.service.KcLoginActivity;

public class LoginSettingsClickListener implements DialogInterface.OnClickListener {
    final KcLoginActivity activity;
    
    public LoginSettingsClickListener(KcLoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
