/*
 * Attached to a registration dialog option, it calls cancel() on the dialog, so any
 * OnCancelListener runs before the dialog is dismissed.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcRegisterActivity;

public class RegisterCancelOptionListener implements DialogInterface.OnClickListener{
    final KcRegisterActivity activity;
    
    public RegisterCancelOptionListener(KcRegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
