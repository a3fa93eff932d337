/*
 * Re-validates the bind-phone form after each edit, choosing its check by the viewId given at
 * construction. It reads the fields back through KcBindPhoneActivity's static accessors, so the
 * Editable argument plays no part. One branch toggles the bind button on an 11-character phone
 * number; the other reacts to a 4-character verification code by binding at once, enabling the
 * confirm button, or prompting for a valid number.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.guoling.base.activity.login.KcBindPhoneActivity;
import com.jalveto.R;

/**
 * 绑定手机号及验证码文本框监听器
 */
public class BindPhoneTextWatcher implements TextWatcher{
	final KcBindPhoneActivity activity;
	private int viewId;
	
	public BindPhoneTextWatcher(KcBindPhoneActivity activity, int viewId) {
		super();
		this.activity = activity;
		this.viewId = viewId;
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		switch (viewId) {
		case R.id.msg_bind_phoneNumber_no:
			// Trimmed before measuring, so spaces around an 11-digit number do not block it; 10 or
			// 12 characters disable the button.
			String phoneNumber = KcBindPhoneActivity.getPhoneNumberNoEdit(activity).getText().toString().trim();
			if(null != phoneNumber && !"".equals(phoneNumber) && phoneNumber.length() == 11){
				KcBindPhoneActivity.getBindButton(activity).setEnabled(true);
				KcBindPhoneActivity.getBindButton(activity).setBackgroundResource(R.drawable.btn_gree_selector);
				KcBindPhoneActivity.getBindButtonText(activity).setTextColor(activity.getResources().getColor(R.color.White));
			}else{
				KcBindPhoneActivity.getBindButton(activity).setEnabled(false);
				KcBindPhoneActivity.getBindButton(activity).setBackgroundResource(R.drawable.contact_keyword_search_gray);
				KcBindPhoneActivity.getBindButtonText(activity).setTextColor(activity.getResources().getColor(R.color.register_hint_text_bg));
			}
			break;
		case R.id.kc_msg_hint_textView:
			String verifyCode = KcBindPhoneActivity.getVerifyCodeEdit(activity).getText().toString();
			// This branch reads getPhoneNumberEdit, not the field used above, and does not trim
			// it, so surrounding spaces make the length check fail.
			String phoneNumberStr = KcBindPhoneActivity.getPhoneNumberEdit(activity).getText().toString();
			if(null != verifyCode && verifyCode.length() == 4){
				KcBindPhoneActivity.setVerifyCode(activity, verifyCode);
				if(null != phoneNumberStr && !"".equals(phoneNumberStr) && phoneNumberStr.length() == 11){
                    // In auto-bind mode a complete code and number bind immediately and the
                    // confirm button is left as it is.
                    if(KcBindPhoneActivity.isAutoBind(activity)){
                      KcBindPhoneActivity.bindPhone(activity,KcBindPhoneActivity.getVerifyCode(activity), phoneNumberStr);
                      return ;
                    }
					NetworkUtils.setButtonEnabled(KcBindPhoneActivity.getConfirmButton(activity), true, null, KcBindPhoneActivity.getButtonContext(activity));
				}else{
					KcBindPhoneActivity.getToastHelper(activity).showToast("请输入11位正确的手机号码", Toast.LENGTH_SHORT);
				}
			}else{
				// Any code length other than 4, such as 3 or 5, disables the confirm button.
				NetworkUtils.setButtonEnabled(KcBindPhoneActivity.getConfirmButton(activity), false, null, KcBindPhoneActivity.getButtonContext(activity));
			}
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
}
