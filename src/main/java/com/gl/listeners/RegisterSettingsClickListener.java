/*
 * Sends the user to the device's main Settings screen by starting an ACTION_SETTINGS intent from
 * the registration activity, for any dialog button index; this code does not close the dialog.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.quadalor.activity.service.KcRegisterActivity;

/**
 * 注册监听事件
 */
public class RegisterSettingsClickListener implements DialogInterface.OnClickListener{
    final KcRegisterActivity activity;
    
    public RegisterSettingsClickListener(KcRegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
