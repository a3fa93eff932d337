/*
 * Reacts to edits in the dial number field. Android calls onTextChanged first: it either hides the
 * idle view and filters contacts by the typed text, or, for an empty field or one holding the dial
 * title, shows the idle view and empties the matches. afterTextChanged then sets the shared static
 * hasInput flag and the text size.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.guoling.base.fragment.KcDialFragment;
import com.jalveto.R;

public class DialTextWatcher implements TextWatcher {
	
	final KcDialFragment dialFragment;

	public DialTextWatcher(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}
	
	public void afterTextChanged(Editable s) {
		String number = s.toString();
		// The dial title string counts as no input, so a field showing it gets the small 19.5 text
		// size.
		if (number.length() > 0
				&& !KcDialFragment.getHostContext(dialFragment).getString(R.string.title_dial).equals(number)) {
			// hasInput is static and still true during further typing, so the input animation
			// starts only when the field goes from empty to non-empty.
			if (!KcDialFragment.hasInput) {
				dialFragment.inputAnimView.startAnimation(KcDialFragment.getInputAnimation(dialFragment));
			}
			KcDialFragment.hasInput = true;
			KcDialFragment.dialInput.setTextSize(28.0f);
		} else {
			KcDialFragment.hasInput = false;
			KcDialFragment.dialInput.setTextSize(19.5f);
			dialFragment.inputAnimView.clearAnimation();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String number = s.toString();
		if (number.length() > 0 && !number.contains(KcDialFragment.getHostContext(dialFragment).getString(R.string.title_dial))) {
			KcDialFragment.getIdleView(dialFragment).setVisibility(View.GONE);
			KcDialFragment.contactAdapter.getFilter().filter(number);
			// Because && binds tighter than ||, the hint is hidden when the award switch is on,
			// when logged out, or when the phone number is short and a bind hint text exists.
			if (PreferenceUtil.getBoolean(dialFragment.activity, "RegAwardSwitch", false) || !dialFragment.isLoggedIn()
					|| PreferenceUtil.getString(dialFragment.activity, "PREFS_PHONE_NUMBER").length() < 3
					&& PreferenceUtil.getString(dialFragment.activity, "JKey_BindPhoneNumberHint").length() > 0) {
				KcDialFragment.showHint(dialFragment, false);
			}
		} else {
			KcDialFragment.showHint(dialFragment, KcDialFragment.shouldShowHint(dialFragment));
			KcDialFragment.getIdleView(dialFragment).setVisibility(View.VISIBLE);
			// Clearing the shared match list before notifying makes the adapter show no contacts
			// while the field is empty.
			ContactStore.matchedContacts.clear();
			KcDialFragment.contactAdapter.notifyDataSetChanged();	
		}
	}
	
}
