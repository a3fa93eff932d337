/*
 * Cancelling the progress dialog acts as a back key press on the activity; the KeyEvent passed is
 * null, so onKeyDown must not read it.
 */
package com.gl.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class ProgressCancelListener implements DialogInterface.OnCancelListener{
    
    Activity    activity;
    
    public ProgressCancelListener (Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
       activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }
}
