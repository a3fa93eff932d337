package com.gl.listeners;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.guoling.base.activity.KcContactsSelectActivity;

import java.lang.reflect.Method;

public class DisableSoftInputTouchListener implements View.OnTouchListener {
    final KcContactsSelectActivity activity;

    public DisableSoftInputTouchListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On API 10 and below, input type TYPE_NULL stops the keyboard from opening for this field.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            KcContactsSelectActivity.getSearchInput(this.activity).setInputType(InputType.TYPE_NULL);
        } else {
            // Keep the system keyboard hidden so the in-app keypad is used instead
            this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Each reflective call has its own try, so a missing method name does not stop the
            // other attempt.
            try {
                Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", new Class[]{Boolean.TYPE});
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(KcContactsSelectActivity.getSearchInput(this.activity), new Object[]{false});
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(KcContactsSelectActivity.getSearchInput(this.activity), new Object[]{false});
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // The keypad appears on every touch. Returning false lets the field still handle the
        // touch itself.
        KcContactsSelectActivity.getKeypadView().setVisibility(View.VISIBLE);
        return false;
    }
}
