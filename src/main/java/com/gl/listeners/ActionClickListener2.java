/*
 * Click handler for a dialog activity's action button. It ignores clicks for which
 * AppUtils.isFastClick returns true and closes the activity. It then passes content to
 * AppUtils.openAction, or to AppUtils.openUrl when openInApp is false.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.widgets.CustomDialogActivity;

public class ActionClickListener2 implements View.OnClickListener{
	final CustomDialogActivity activity;

	private String content = null;
	private boolean openInApp = true;
	
	public ActionClickListener2(CustomDialogActivity customDialogActivity,String content,boolean openInApp) {
		this.activity = customDialogActivity;
		this.content = content;
		this.openInApp = openInApp;
	}

	@Override
	public void onClick(View v) {
		 if(AppUtils.isFastClick()){
			 return;
		 }
		activity.finish();
		
		
		if(openInApp){
			AppUtils.openAction(content, content,"",CustomDialogActivity.getContext(activity),"");
		}else{
			AppUtils.openUrl(CustomDialogActivity.getContext(activity), content);
		}
	}

}
