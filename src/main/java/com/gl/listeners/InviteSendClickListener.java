/*
 * Sends an invite to the contacts selected on the invite screen or, in select mode, returns them
 * to the caller instead. The phone numbers are joined with ';' and passed with the stored url to
 * the invite routine.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.KcMsgInviteActivity;
import com.guoling.base.item.KcContactItem;

public class InviteSendClickListener implements View.OnClickListener {
    final KcMsgInviteActivity activity;
    /**
     * Passed unchanged to sendInvite.
     */
    private final String url;

    public InviteSendClickListener(KcMsgInviteActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isFastClick()) {
            // Join the selected phone numbers with ';'
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < KcMsgInviteActivity.getSelectedContacts(this.activity).size(); i++) {
                // For example, numbers 111 and 222 give "111;222", and an empty selection gives an
                // empty string.
                if (sb.length() == 0) {
                    sb.append(((KcContactItem) KcMsgInviteActivity.getSelectedContacts(this.activity).get(i)).phoneNumber);
                } else {
                    sb.append(";").append(((KcContactItem) KcMsgInviteActivity.getSelectedContacts(this.activity).get(i)).phoneNumber);
                }
            }
            // In select mode the list, callback and callback type go back as the activity result
            // with code 0, the activity closes, and no invite is sent.
            if (KcMsgInviteActivity.isSelectMode(this.activity)) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("SELECTCONTACTLIST", KcMsgInviteActivity.getSelectedContacts(this.activity));
                intent.putExtra("callback", KcMsgInviteActivity.getCallback(this.activity));
                intent.putExtra("callbacktype", KcMsgInviteActivity.getCallbackType(this.activity));
                this.activity.setResult(0, intent);
                this.activity.finish();
                return;
            }
            // Reached only outside select mode.
            NetworkUtils.sendInvite(this.activity.mContext, this.url, sb.toString());
        }
    }
}
