/*
 * Keeps the login button's enabled state in step with the input fields: after any change it reads
 * the account and password from KcLoginActivity and passes true or false, with the unchanged
 * login_go_kc label, to NetworkUtils.setLoginButtonEnabled.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.guoling.base.activity.login.KcLoginActivity;
import com.jalveto.R;

/**
 * 输入框监听
 */
public class LoginInputWatcher implements TextWatcher{
    final KcLoginActivity activity;

    public LoginInputWatcher(KcLoginActivity activity) {
        super();
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        // The Editable argument is ignored; both fields are read fresh, so the result does not
        // depend on which field fired.
        String accountStr = KcLoginActivity.getAccountEdit(activity).getText().toString();
        String accountPwd = KcLoginActivity.getPasswordEdit(activity).getText().toString().trim();
        // Spaces count toward the account's length but not the password's: a six-character account
        // such as 'ab cde' passes, while a password of only spaces counts as empty.
        if(null != accountStr && !"".equals(accountStr) && accountStr.length() > 5 
                && null != accountPwd && !"".equals(accountPwd)){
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
