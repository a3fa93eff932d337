/*
 * Opens the system Settings screen when a dialog button is pressed. The intent is started through
 * the Context passed separately to the constructor rather than through the stored KcQQSdkActivity,
 * and the button index is not checked.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.guoling.base.activity.login.KcQQSdkActivity;

/**
 * 打开系统设置
 */
public class QqSdkSettingsClickListener implements DialogInterface.OnClickListener {
    final KcQQSdkActivity activity;
    private final Context context;

    public QqSdkSettingsClickListener(KcQQSdkActivity qqSdkActivity, Context context) {
        this.activity = qqSdkActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
    }
}
