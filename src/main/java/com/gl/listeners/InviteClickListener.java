/*
 * Opens the contact picker from the invite screen on tap, skipping taps that come too fast after
 * another.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcMsgInviteActivity;

public class InviteClickListener implements View.OnClickListener {
    final KcMsgInviteActivity activity;

    public InviteClickListener(KcMsgInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isFastClick()) {
            KcMsgInviteActivity.openContactSelect(this.activity);
        }
    }
}
