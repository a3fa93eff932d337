/*
 * On click, closes the dialog activity and reports a push_notify statistic when a push id is
 * present. It then opens the activity's link in one of two ways chosen by its link type.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.View;

import com.guoling.base.widgets.CustomDialogActivity;

import java.util.Hashtable;

public class PushNotifyClickListener implements View.OnClickListener{
	final CustomDialogActivity activity;

	public PushNotifyClickListener(CustomDialogActivity customDialogActivity) {
		this.activity = customDialogActivity;
	}

	@Override
	public void onClick(View v) {
		 if(AppUtils.isFastClick()){
			 return;
		 }
		activity.finish();
		// A null or empty push id skips the statistic.
		if(CustomDialogActivity.getPushId(activity) != null && CustomDialogActivity.getPushId(activity).length() > 0){
			Hashtable<String, String> properties = new Hashtable<String, String>();
			properties.put("push_id", CustomDialogActivity.getPushId(activity));
			RequestManager.getInstance().sendStatistic(CustomDialogActivity.getContext(activity), "/statistic/push_notify", "auto", properties, "action_push_notify");
		}
		// Type "in" opens the page with extra arguments 0 and null, and "out" uses the
		// two-argument openPage; any other type only closes the dialog.
		if(CustomDialogActivity.getLinkType(activity).equals("in")){
			AppUtils.openPage(CustomDialogActivity.getLink(activity),CustomDialogActivity.getContext(activity), 0, null);
		}
		else if(CustomDialogActivity.getLinkType(activity).equals("out")){
			AppUtils.openPage(CustomDialogActivity.getLink(activity),(Context) CustomDialogActivity.getContext(activity));
		}
		
	}

}
