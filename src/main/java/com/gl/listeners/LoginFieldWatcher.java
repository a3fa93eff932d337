/*
 * Enables or disables the login button after any edit by re-reading both the account and password
 * fields from KcLoginActivity, so one instance can watch either field. The button and its label go
 * through NetworkUtils.setLoginButtonEnabled with the same login_go_kc text in both states.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.guoling.base.activity.login.KcLoginActivity;
import com.jalveto.R;

public class LoginFieldWatcher implements TextWatcher{
    final KcLoginActivity activity;

    public LoginFieldWatcher(KcLoginActivity loginActivity) {
        super();
        this.activity = loginActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        String accountStr = KcLoginActivity.getAccountEdit(activity).getText().toString();
        String accountPwd = KcLoginActivity.getPasswordEdit(activity).getText().toString().trim();
        // The account must be longer than 5 characters without trimming and the trimmed password
        // non-empty: '12345' keeps the button off, while '123456' with password ' a ' turns it on
        // and a password of '   ' does not.
        if(null != accountPwd && !"".equals(accountPwd) && null != accountStr && !"".equals(accountStr) && accountStr.length() > 5){
            NetworkUtils.setLoginButtonEnabled(KcLoginActivity.getLoginButton(activity),KcLoginActivity.getLoginTextView(activity),true,KcLoginActivity.getResourceContext(activity).getString(R.string.login_go_kc),KcLoginActivity.getButtonContext(activity));
        }else{
            NetworkUtils.setLoginButtonEnabled(KcLoginActivity.getLoginButton(activity),KcLoginActivity.getLoginTextView(activity),false,KcLoginActivity.getResourceContext(activity).getString(R.string.login_go_kc),KcLoginActivity.getButtonContext(activity));
        }
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        
    }
}
