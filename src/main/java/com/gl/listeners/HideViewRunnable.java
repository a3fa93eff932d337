package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class HideViewRunnable implements Runnable {
    final KcContactsSelectActivity activity;

    public HideViewRunnable(KcContactsSelectActivity kcContactsSelectActivity, HideViewRunnable ignored) {
        this(kcContactsSelectActivity);
    }

    private HideViewRunnable(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Hides the hint only when the list is idle (0), so it stays up while scrolling. INVISIBLE
        // keeps its space.
        if (KcContactsSelectActivity.getScrollState(this.activity) == 0) {
            KcContactsSelectActivity.getIndexHintView(this.activity).setVisibility(View.INVISIBLE);
        }
    }
}
