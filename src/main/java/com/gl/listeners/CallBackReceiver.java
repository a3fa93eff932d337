/*
 * Turns the result of a call-back request into a message for the hint activity's handler; the
 * result arrives as a JSON string in the msg extra. Success gives what 51, and anything else gives
 * what 52 with a text. A success also stores the caller number in preferences, logs an analytics
 * event and saves a call-log entry. Results 14 and 40 also open a CustomDialogActivity asking the
 * user to bind a phone. Every path sends the message except result -99 without a network.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.guoling.base.widgets.CallBackHintActivity;
import com.guoling.base.widgets.CustomDialogActivity;
import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class CallBackReceiver extends BroadcastReceiver{
	final CallBackHintActivity activity;

	public CallBackReceiver(CallBackHintActivity callBackHintActivity) {
		this.activity = callBackHintActivity;
	}

	@Override
	public void onReceive(Context arg0, Intent intent) {
		JSONObject jObj = null;
		String action = intent.getAction();
		String jString = intent.getStringExtra("msg");
		// Obtained before parsing so the catch block and the final send can use it; if the action
		// does not match, it is sent with what 0 and an empty bundle.
		Message msg = CallBackHintActivity.getHandler(activity).obtainMessage();
		Bundle data = new Bundle();

		try {

			// True when action is a suffix of this literal, the exact string included; a null
			// action throws and ends in the catch block.
			if("action_call_backF".endsWith(action)) {
				jObj = new JSONObject(jString);
				String result = jObj.getString("result");

				if(result.equals("0")){
					
					String caller = AppUtils.getJsonString(jObj, "caller");
					if (caller.length() > 0) {
						// When check equals "true" the number goes under PREFS_PHONE_NUMBER;
						// otherwise it goes under JKey_PBPhoneNumber.
						String mIsNeedInput = AppUtils.getJsonString(jObj, "check");
						if ("true".equals(mIsNeedInput)) {
							PreferenceUtil.putString(arg0, "PREFS_PHONE_NUMBER",
									caller);
						} else {
							PreferenceUtil.putString(arg0, "JKey_PBPhoneNumber",
									caller);
						}
					}
					
					MobclickAgent.onEvent(arg0, "Call_Back");
					msg.what = 51;
					// The entry is saved through ApiClient with the activity's number, its
					// location and the current time.
					CallLogItem callLog = new CallLogItem();
					if(CallBackHintActivity.getContactName(activity) == null){//号码没在通讯录里面
						callLog.callName = CallBackHintActivity.getCallNumber(activity);
					}else{
						callLog.callName = CallBackHintActivity.getContactName(activity);
					}
					callLog.callNumber = CallBackHintActivity.getCallNumber(activity);
					callLog.local = CallBackHintActivity.getLocal(activity);
					callLog.callTimestamp = System.currentTimeMillis();
					callLog.callTimeLength = "2";
					callLog.callType = "2";
					callLog.directCall = 1;
				
					ApiClient.getInstance().saveCallLog(CallBackHintActivity.getContext(activity), callLog);
				}else if(result.equals("14")){
					String reason = jObj.getString("reason");
					msg.what = 52;
					data.putString("msg", reason);
					//弹出对话框让用户绑定手机
					Intent bindPhoneIntent = new Intent(CallBackHintActivity.getContext(activity),CustomDialogActivity.class);
					bindPhoneIntent.putExtra("messagetitle", "绑定手机");
					bindPhoneIntent.putExtra("messagebody", "回拨需要绑定手机才能使用！");
					bindPhoneIntent.putExtra("messagelink", "3014");
					bindPhoneIntent.putExtra("messagelinktype", "in");
					bindPhoneIntent.putExtra("messagebuttontext", "立即绑定");
					CallBackHintActivity.getContext(activity).startActivity(bindPhoneIntent);
				}else if(result.equals("40")){
					String reason = jObj.getString("reason");
					msg.what = 52;
					data.putString("msg", reason);
					//弹出对话框让用户绑定手机
					Intent bindPhoneIntent = new Intent(CallBackHintActivity.getContext(activity),CustomDialogActivity.class);
					bindPhoneIntent.putExtra("messagetitle", CallBackHintActivity.getContext(activity).getResources().getString(R.string.mo_home_succ_title));
					bindPhoneIntent.putExtra("messagebody", CallBackHintActivity.getContext(activity).getResources().getString(R.string.need_bind_phone_promt));
					bindPhoneIntent.putExtra("messagelink", "3014");
					bindPhoneIntent.putExtra("messagelinktype", "in");
					bindPhoneIntent.putExtra("messagebuttontext", "立即绑定");
					CallBackHintActivity.getContext(activity).startActivity(bindPhoneIntent);
				}else if(result.equals("-99")) {
					// Without a network the broadcast ends here and the activity gets no message.
					if(!AppUtils.isNetworkAvailable(CallBackHintActivity.getContext(activity))){
						return;
					}
					String reason = jObj.getString("reason");
					msg.what = 52;
					data.putString("msg", reason);
				}else{
					String reason = jObj.getString("reason");
					msg.what = 52;
					data.putString("msg", reason);
				}
			}
		} catch (Exception e) {
			data.putString("msg", CallBackHintActivity.getContext(activity).getResources()
					.getString(R.string.servicer_wrong));
			msg.what = 52;
		}
		msg.setData(data);
		CallBackHintActivity.getHandler(activity).sendMessage(msg);
		
	}

}
