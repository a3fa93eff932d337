/*
 * On any click of its dialog button, builds an intent for Settings.ACTION_SETTINGS and starts it
 * from the stored KcRegisterActivity, opening the system Settings screen over registration.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.quadalor.activity.service.KcRegisterActivity;

public class RegisterSettingsOpenListener implements DialogInterface.OnClickListener {
    final KcRegisterActivity activity;
    
    public RegisterSettingsOpenListener(KcRegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
