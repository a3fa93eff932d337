/*
 * Handles dial-pad broadcasts for KcDialFragment. For the dial action it checks the typed number
 * and places the call through AppUtils.makeCall, adding a contact name when the first list entry
 * matches, then broadcasts RECEIVER_SET_EDITTECT_NULL. For the show-call-log action it sends
 * message 2 to the fragment's handler.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.guoling.base.fragment.KcDialFragment;
import com.guoling.base.item.KcContactItem;
import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 发起呼叫
 */
public class DialBroadcastReceiver extends BroadcastReceiver {
    final KcDialFragment fragment;

	public DialBroadcastReceiver(KcDialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KcContactItem item = null;
		String action = intent.getAction();
		if (action != null && action.equals("com.fourcall.dial.call")) {
			String str = KcDialFragment.getInputNumber(this.fragment);

			// Input goes on only if it has at least three characters and no * or #; otherwise the
			// invalid-number toast is shown unless the input is empty. A + is allowed only as the
			// first character, so "+8613" passes while "86+13" is rejected.
			if (str.length() >= 3 && !str.contains("*") && !str.contains("#")) {
				if(str.contains("+")&&str.indexOf("+")>0){
					Toast.makeText(fragment.mContext, KcDialFragment.getAppResources(this.fragment).getString(R.string.invalide_phone), Toast.LENGTH_SHORT).show();
				}else {
					MobclickAgent.onEvent(this.fragment.mContext, "d3GallPhoneClick");
					// Dashes and spaces are removed before validation, so "138-0013 8000" becomes
					// "13800138000".
					String mPhoneNumStr = str.trim().replaceAll("-", "").replaceAll(" ", "");

					//拨号键盘拨打电话前判断下号码的合法性
					if(AppUtils.isValidPhoneNumber(mPhoneNumStr)) {
						//检查列表的第一个元素
						try {
							// Any exception while reading the first list item is swallowed and
							// leaves item null, so the call still goes out with an empty name.
							KcContactItem first = (KcContactItem) KcDialFragment.getCallLogList(this.fragment).getAdapter().getItem(0);
							// An entry whose itemType is -10 is never used as the name source.
							if (first.itemType != -10) {
								item = first;
							}
						} catch (Exception e) {
							// 取不到第一个元素时忽略
						} finally {
							// The first entry's name goes with the call only when it holds the same number.
							AppUtils.makeCall(null != item && item.phoneNumber != null && item.phoneNumber.length() > 3
									&& item.phoneNumber.equals(mPhoneNumStr) ? item.displayName : "", mPhoneNumStr, "", this.fragment.mContext, null);
						}
					}else{
						this.fragment.toastHelper.showToast(KcDialFragment.getAppResources(this.fragment).getString(R.string.invalide_phone), Toast.LENGTH_SHORT);
					}
					
	
					// This broadcast is sent both after a valid call and after the invalid-number
					// toast in the branch above, but not for input rejected by the earlier checks.
					this.fragment.mContext
							.sendBroadcast(new Intent("RECEIVER_SET_EDITTECT_NULL"));
				}

			} else {
				if(str.length()>0){
					Toast.makeText(fragment.mContext, KcDialFragment.getAppResources(this.fragment).getString(R.string.invalide_phone), Toast.LENGTH_SHORT).show();
				}
			}
		}else if(action.equals("com.fourcall.show.calllog")){
			/**
			 * 打开通话记录界面
			 */
			this.fragment.mHandler.sendEmptyMessage(2);
			
		}
	}
}
