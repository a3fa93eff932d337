/*
 * Maps clicks on the contacts screen's keypad to key codes. Each of the ten digit buttons and the
 * delete button sends its KeyEvent code through KcContactsListFragment.pressKey, so all keypad
 * input goes through the fragment's single key handler. Views with any other id are ignored, which
 * lets one instance be shared by every button.
 */
package com.gl.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.guoling.base.fragment.KcContactsListFragment;
import com.jalveto.R;

/**
 * 拨号键盘监听器
 */
public class DigitButtonListener implements View.OnClickListener {
  final KcContactsListFragment fragment;

	public DigitButtonListener(KcContactsListFragment fragment) {
		super();
        this.fragment = fragment;
	}

	// 数字键盘的点击事件
	@Override
	public void onClick(View v) {
		// The switch matches R.id constants, so a new button needs both its id in the layout and a
		// case here. Each key code must match its button, for example DigitFiveButton sends
		// KEYCODE_5.
		switch (v.getId()) {
		case R.id.DigitOneButton: // 数字1
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_1);
			break;
		case R.id.DigitTwoButton: // 数字2
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_2);
			break;
		case R.id.DigitThreeButton: // 数字3
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_3);
			break;
		case R.id.DigitFourButton: // 数字4
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_4);
			break;
		case R.id.DigitFiveButton: // 数字5
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_5);
			break;
		case R.id.DigitSixButton: // 数字6
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_6);
			break;
		case R.id.DigitSevenButton: // 数字7
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_7);
			break;
		case R.id.DigitEightButton: // 数字8
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_8);
			break;
		case R.id.DigitNineButton:// 数字9
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_9);
			break;
		case R.id.DigitZeroButton: // 数字0
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_0);
			break;
		case R.id.DigitDeleteButton: // 删除键
			// Delete sends KEYCODE_DEL instead of editing the text here, so pressKey decides its
			// effect just as it does for the digits.
			KcContactsListFragment.pressKey(this.fragment, KeyEvent.KEYCODE_DEL);
			break;
		default:
			break;
		}
	}
}
