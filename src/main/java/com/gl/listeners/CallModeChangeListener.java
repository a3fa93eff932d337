/*
 * Applies the dial mode chosen in a radio group. Each of the four known buttons logs its own
 * analytics event, updates the fragment's mode label, stores the choice in preferences, sets the
 * shared static KcDialFragment.isHandDial flag and hides the call-setting view. The dial-mode
 * intent is broadcast only while KcMainActivity.isRunning is true, so other screens hear of the
 * change only when the main activity is up. Any other checked id does nothing.
 */
package com.gl.listeners;

import android.widget.RadioGroup;

import com.guoling.base.fragment.KcDialFragment;
import com.guoling.netphone.KcMainActivity;
import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 呼叫模式切换
 */
public class CallModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final KcDialFragment fragment;

	public CallModeChangeListener(KcDialFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_call_can:
			MobclickAgent.onEvent(this.fragment.mContext, "Rec_DialSet_Intel");
			// The label depends on whether direct dialing is available right now, but
			// userDialValue is stored as "2" in both cases.
			if (AppUtils.isDirectDialAvailable(this.fragment.mContext)) {
				this.fragment.dialModeText.setText(R.string.call_dial);
			} else
				this.fragment.dialModeText.setText(R.string.call_back);
			PreferenceUtil.putString(this.fragment.mContext, "userDialValue", "2");
			PreferenceUtil.putString(this.fragment.mContext, "hand_userdialvalue", "0");
			KcDialFragment.isHandDial = false;
			this.fragment.showCallSetting(false);
			if(KcMainActivity.isRunning)
			this.fragment.mContext.sendBroadcast(KcDialFragment.getDialModeIntent(fragment));
			break;
		// Manual mode writes only hand_userdialvalue, so the userDialValue stored by the previous
		// mode stays as it was.
		case R.id.rb_call_hand:
			MobclickAgent.onEvent(this.fragment.mContext, "Rec_DialSet_Manual");
			this.fragment.dialModeText.setText(R.string.call_dial_my);
			PreferenceUtil.putString(this.fragment.mContext, "hand_userdialvalue", "1");
			this.fragment.showCallSetting(false);
			KcDialFragment.isHandDial = true;
			if(KcMainActivity.isRunning)
			this.fragment.mContext.sendBroadcast(KcDialFragment.getDialModeIntent(fragment));
			break;
		case R.id.rb_call_soft:
			MobclickAgent.onEvent(this.fragment.mContext, "Rec_DialSet_Direct");
			PreferenceUtil.putString(this.fragment.mContext, "userDialValue", "1");
			PreferenceUtil.putString(this.fragment.mContext, "hand_userdialvalue", "0");
			this.fragment.dialModeText.setText(R.string.call_dial);
			KcDialFragment.isHandDial = false;
			this.fragment.showCallSetting(false);
			if(KcMainActivity.isRunning)
			this.fragment.mContext.sendBroadcast(KcDialFragment.getDialModeIntent(fragment));
			break;
		case R.id.rb_call_back:
			MobclickAgent.onEvent(this.fragment.mContext, "Rec_DialSet_Back");

			PreferenceUtil.putString(this.fragment.mContext, "userDialValue", "3");
			PreferenceUtil.putString(this.fragment.mContext, "hand_userdialvalue", "0");
			this.fragment.dialModeText.setText(R.string.call_back);
			this.fragment.showCallSetting(false);
			KcDialFragment.isHandDial = false;
			if(KcMainActivity.isRunning)
			this.fragment.mContext.sendBroadcast(KcDialFragment.getDialModeIntent(fragment));
			break;
		}
	}
}
