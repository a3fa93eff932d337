/*
 * Moves from registration to KcBindPhoneActivity when a dialog button is pressed, then finishes
 * the register activity so Back does not return to it. A loginType of "qq" adds a loginType extra;
 * any other value, including null, first saves the register state with the registered phone and
 * "reg". Both paths pass type "reg" and goreg "goreg".
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.guoling.base.activity.login.KcBindPhoneActivity;
import com.guoling.base.activity.login.KcRegisterActivity;

/**
 * 跳转到绑定手机号界面
 */
public class RegisterQqBindListener implements DialogInterface.OnClickListener{
    final KcRegisterActivity activity;
    private final String loginType;
    
    public RegisterQqBindListener(KcRegisterActivity registerActivity,String loginType) {
        this.activity = registerActivity;
        this.loginType = loginType;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if("qq".equals(loginType)){
            Intent intent = new Intent();
            intent.setClass(activity, KcBindPhoneActivity.class);
            intent.putExtra("loginType","qq");
            intent.putExtra("type","reg");
            intent.putExtra("goreg","goreg");
            activity.startActivity(intent);
            activity.finish();
        } else {
            KcRegisterActivity.saveRegisterState(activity, KcRegisterActivity.getRegisterPhone(activity),"reg");
            Intent intent = new Intent(activity,KcBindPhoneActivity.class);
            intent.putExtra("type","reg");
            intent.putExtra("goreg","goreg");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
