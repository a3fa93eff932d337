/*
 * Hides the in-app keypad on tap, skipping taps that come too fast after another.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class HideHintClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    public HideHintClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A skipped tap leaves the keypad as it was.
        if (!NetworkUtils.isFastClick()) {
            // The keypad also gives up its layout space.
            KcContactsSelectActivity.getKeypadView().setVisibility(View.GONE);
        }
    }
}
