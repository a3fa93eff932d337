/*
 * Inserts hyphens into the password-recovery phone field while typing and strips them with the
 * preceding digit on delete, using the last length stored in the activity to tell typing from
 * deleting.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.guoling.base.activity.login.KcFindPwdActivity;

/**
 * 找回密码监听器
 */
public class FindPwdTextWatcher implements TextWatcher{
	final KcFindPwdActivity activity;
	
	public FindPwdTextWatcher(KcFindPwdActivity activity) {
		super();
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		String phoneNumber = KcFindPwdActivity.getPhoneEdit(activity).getText().toString().trim();
		if(0 == KcFindPwdActivity.getLastLength(activity)){
			// With a stored length of 0 only the length is recorded; the deleting flag keeps its
			// previous value.
			KcFindPwdActivity.setLastLength(activity, phoneNumber.length());
		}else{
			if(KcFindPwdActivity.getLastLength(activity) > phoneNumber.length()){
				KcFindPwdActivity.setDeleting(activity,true);
			}else{
				KcFindPwdActivity.setDeleting(activity,false);
			}
			// Stored before the edits below, because append and setText re-enter this method and
			// must compare against the new length.
			KcFindPwdActivity.setLastLength(activity, phoneNumber.length());
		}
		if(!KcFindPwdActivity.isDeleting(activity)){
			if(phoneNumber.length() == 3 || phoneNumber.length() == 8){
				// Typing '138' becomes '138-', and at eight characters '138-1234' becomes
				// '138-1234-'.
				KcFindPwdActivity.getPhoneEdit(activity).append("-");
			}
		}else if((phoneNumber.length() == 3 || phoneNumber.length() == 8)){
			// Backspacing over the hyphen of '138-' leaves '138', which is cut to '13' with the
			// cursor at the end.
			KcFindPwdActivity.getPhoneEdit(activity).setText(phoneNumber.subSequence(0, phoneNumber.length()-1));
			KcFindPwdActivity.getPhoneEdit(activity).setSelection(phoneNumber.length()-1);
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
