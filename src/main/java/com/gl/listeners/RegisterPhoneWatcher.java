/*
 * Formats and validates the registration phone field after every edit. It strips dashes to get the
 * digits, enables the submit button only at exactly 11 digits, and shows a one-time warning once
 * more than 11 are typed. It then compares the length with the last one seen to decide whether the
 * user is deleting. It inserts or removes a dash at lengths 3 and 8 to keep a 3-4-4 layout.
 */
package com.gl.listeners;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.guoling.base.activity.login.KcRegisterActivity;
import com.jalveto.R;

/**
 * 添加文本框改变监听事件
 */
public class RegisterPhoneWatcher implements TextWatcher {
	final KcRegisterActivity activity;

	public RegisterPhoneWatcher(KcRegisterActivity activity){
		this.activity = activity;
	}
    
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// content keeps the dashes and drives the formatting; phoneNumber drops them and drives
		// validation. For example, "138-1234" is 8 characters but 7 digits.
		String content = KcRegisterActivity.getPhoneEdit(activity).getText().toString().trim();
		String phoneNumber = KcRegisterActivity.getPhoneEdit(activity).getText().toString().trim().replaceAll("-", "");
		if (phoneNumber == null || "".equals(phoneNumber)) {
			NetworkUtils.setButtonState(KcRegisterActivity.getSubmitButton(activity),
					KcRegisterActivity.getSubmitLayout(activity), false, "立即领取",
					KcRegisterActivity.getContext(activity));
		}
		if (phoneNumber != null && phoneNumber.length() > 0) {
			if (KcRegisterActivity.isFirstInput(activity)) {
				KcRegisterActivity.setFirstInput(activity,false);
			}
			// The shown flag keeps the hint to a single showing; message 24 follows 2000 ms later.
			if (phoneNumber.length() > 11&& !KcRegisterActivity.isLengthHintShown(activity)) {
				activity.showHint(R.string.register_hint_woring,
						true, "cry");
				KcRegisterActivity.setLengthHintShown(activity,true);
				Message msgTimer = KcRegisterActivity.getHandler(activity).obtainMessage();
				msgTimer.what = 24;
				KcRegisterActivity.getHandler(activity).sendMessageDelayed(msgTimer, 2000);
			}
			if (phoneNumber.length() == 11 ) {
				NetworkUtils.setButtonState(KcRegisterActivity.getSubmitButton(activity),
						KcRegisterActivity.getSubmitLayout(activity), true, "立即领取",
						KcRegisterActivity.getContext(activity));

			} else {
				NetworkUtils.setButtonState(KcRegisterActivity.getSubmitButton(activity),
						KcRegisterActivity.getSubmitLayout(activity), false, "立即领取",
						KcRegisterActivity.getContext(activity));
			}
		}

		// A stored length of 0 only records the current length, so the first edit never counts as
		// a deletion.
		if (KcRegisterActivity.getLastLength(activity) == 0) {
			KcRegisterActivity.setLastLength(activity,
					content.length());
		} else if (KcRegisterActivity.getLastLength(activity) > content
				.length()) {
			KcRegisterActivity.setDeleting(activity,true);
			KcRegisterActivity.setLastLength(activity,
					content.length());
		} else {
			KcRegisterActivity.setDeleting(activity,false);
			KcRegisterActivity.setLastLength(activity,
					content.length());
		}
		if (!KcRegisterActivity.isDeleting(activity)) {
			if (content.length() == 3) {
				// Appending changes the text and re-enters afterTextChanged, where the length is
				// now 4 or 9, so no second dash is added. For example, typing the third digit
				// gives "138", which becomes "138-".
				KcRegisterActivity.getPhoneEdit(activity).append("-");
			} else if (content.length() == 8) {
				KcRegisterActivity.getPhoneEdit(activity).append("-");
			}
		} else {
			if (content.length() == 3) {
				// A deletion to length 3 or 8 also cuts the character before it. For example,
				// deleting the dash of "138-" leaves "138", which becomes "13" with the cursor at
				// 2. The re-entry that follows sees length 2 and changes nothing.
				KcRegisterActivity.getPhoneEdit(activity)
						.setText(content.subSequence(0,
								content.length() - 1));
				KcRegisterActivity.getPhoneEdit(activity).setSelection(
						content.length() - 1);
			} else if (content.length() == 8) {
				KcRegisterActivity.getPhoneEdit(activity)
						.setText(content.subSequence(0,
								content.length() - 1));
				KcRegisterActivity.getPhoneEdit(activity).setSelection(
						content.length() - 1);
			}
		}
	}
}
