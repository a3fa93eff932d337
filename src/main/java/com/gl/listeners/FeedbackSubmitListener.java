/*
 * Handles the feedback submit button. After a double-click guard it checks, in order, that the
 * contact is present, that it is valid, that content is present and that content is within length,
 * and shows a toast for the first check that fails. When all pass it shows progress, hides the
 * keyboard and registers a fresh receiver for "action_feeb_back". It then sends the feedback
 * request carrying that same action string.
 */
package com.gl.listeners;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import com.guoling.base.activity.me.KcFeedBackActivity;
import com.jalveto.R;

import java.util.Hashtable;

/**
 * 提交意见事件监听器
 */
public class FeedbackSubmitListener implements View.OnClickListener{
	final KcFeedBackActivity activity;
	
	private FeedbackSubmitListener(KcFeedBackActivity activity){
		this.activity = activity;
	}

	public FeedbackSubmitListener(KcFeedBackActivity activity, FeedbackSubmitListener unused){
		this(activity);
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {
			String emilOrQQ = KcFeedBackActivity.getContactEdit(activity).getText().toString();
			if ("".equals(emilOrQQ)) {
				KcFeedBackActivity.getToastUtil(activity).show(R.string.feedback_qqoryxisnull, Toast.LENGTH_SHORT);
			} else {
				// The empty contact is handled first, so isValidContact only ever sees non-empty
				// text.
				if (!KcFeedBackActivity.isValidContact(activity, emilOrQQ)) {
					KcFeedBackActivity.getToastUtil(activity).show(R.string.feedback_qqoryxerror, Toast.LENGTH_SHORT);
				} else {
					String content = KcFeedBackActivity.getContentEdit(activity).getText().toString();
					if ("".equals(content)) {
						KcFeedBackActivity.getToastUtil(activity).show(R.string.feedback_content_isnull, Toast.LENGTH_SHORT);
					} else {
						// The 200-character limit matches the countdown shown by
						// FeedbackCountWatcher.
						if (content.length() > 200) {
							KcFeedBackActivity.getToastUtil(activity).show(R.string.feedback_content_error, Toast.LENGTH_SHORT);
						} else {
							KcFeedBackActivity.showProgress(activity,activity.getResources().getString(
									R.string.submit_feedback_hint));
							KcFeedBackActivity.hideSoftInput(activity);
							IntentFilter intentFilter = new IntentFilter();
							intentFilter
									.addAction("action_feeb_back");
							// The receiver is registered before the request is sent, so it is
							// already listening when a reply arrives; each successful submit
							// creates and registers a new instance.
							KcFeedBackActivity.setReceiver(activity,activity.new KcBroadcastReceiver());
							activity.registerReceiver(KcFeedBackActivity.getReceiver(activity), intentFilter);
							Hashtable<String, String> requesParmas = new Hashtable<String, String>();
							// 标题
							requesParmas.put("title", "");
							// 联系QQ或邮箱
							requesParmas.put("email",
									KcFeedBackActivity.getContactEdit(activity).getText().toString());
							// 内容
							requesParmas.put("content",
									KcFeedBackActivity.getContentEdit(activity).getText().toString());
							// AppConfig.clientType is passed as the default for the stored
							// "invited" value.
							requesParmas.put(
									"invitedby",
									PreferenceUtil.getStringOrDefault(KcFeedBackActivity.getContext(activity), "invited", AppConfig.clientType));
							requesParmas.put("pv", "android");
							requesParmas.put("clientVer", AppConfig.clientVersion);
							requesParmas.put("productId", AppConfig.brandId);
							requesParmas.put("mobile", PreferenceUtil.getString(
									KcFeedBackActivity.getContext(activity), "PREFS_PHONE_NUMBER"));
							// The last argument is the same action string as the filter registered
							// above.
							RequestManager.getInstance().sendRequest(KcFeedBackActivity.getContext(activity),
									"/statistic/feedback",
									"uid", requesParmas,
									"action_feeb_back");
						}
					}
				}
			}
		}
	}
}
