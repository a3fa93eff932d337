/*
 * Routes touches on the bind-phone inputs to the activity, passing 1, 2 or 3 to onInputTouched
 * depending on which view was touched; the phone and code fields also take focus first.
 */
package com.gl.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.guoling.base.activity.login.KcBindPhoneActivity;
import com.jalveto.R;

/**
 * 绑定手机号及验证码文本框触摸事件
 */
public class BindPhoneTouchListener implements View.OnTouchListener{
	final KcBindPhoneActivity activity;
	
	public BindPhoneTouchListener(KcBindPhoneActivity loginActivity) {
		super();
		this.activity = loginActivity;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.msg_bind_phoneNumber:
			KcBindPhoneActivity.getPhoneNumberEdit(activity).requestFocus();
			activity.onInputTouched(1);
			break;
		case R.id.kc_msg_hint_textView:
			KcBindPhoneActivity.getVerifyCodeEdit(activity).requestFocus();
			activity.onInputTouched(2);
			break;  
		case R.id.msg_bind_phoneNumber_no:
			activity.onInputTouched(3);
			break;
		default:
			break;
		}
		// Returning true consumes every event, so the view's own touch handling never runs and
		// down, move and up each repeat the call above.
		return true;
	}
}
