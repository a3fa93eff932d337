package com.gl.listeners;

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
		// Each value is an Android KeyEvent key code: KEYCODE_0 is 7 and KEYCODE_1 to KEYCODE_9
		// are 8 to 16, so digit n becomes n + 7, e.g. 5 gives 12.
		switch (v.getId()) {
		case R.id.DigitOneButton: // 数字1
			KcContactsListFragment.pressKey(this.fragment, 8);
			break;
		case R.id.DigitTwoButton: // 数字2
			KcContactsListFragment.pressKey(this.fragment, 9);
			break;
		case R.id.DigitThreeButton: // 数字3
			KcContactsListFragment.pressKey(this.fragment, 10);
			break;
		case R.id.DigitFourButton: // 数字4
			KcContactsListFragment.pressKey(this.fragment, 11);
			break;
		case R.id.DigitFiveButton: // 数字5
			KcContactsListFragment.pressKey(this.fragment, 12);
			break;
		case R.id.DigitSixButton: // 数字6
			KcContactsListFragment.pressKey(this.fragment, 13);
			break;
		case R.id.DigitSevenButton: // 数字7
			KcContactsListFragment.pressKey(this.fragment, 14);
			break;
		case R.id.DigitEightButton: // 数字8
			KcContactsListFragment.pressKey(this.fragment, 15);
			break;
		case R.id.DigitNineButton:// 数字9
			KcContactsListFragment.pressKey(this.fragment, 16);
			break;
		case R.id.DigitZeroButton: // 数字0
			KcContactsListFragment.pressKey(this.fragment, 7);
			break;
		case R.id.DigitDeleteButton: // 删除键
			KcContactsListFragment.pressKey(this.fragment, 67);// 67是删除
			break;
		// Any other view id sharing this listener is ignored.
		default:
			break;
		}
	}
}
