/*
 * Click handler that opens the invite activity's share view, unless NetworkUtils.isFastDoubleClick
 * reports a rapid repeat.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.me.KcInviteActivity;

public class InviteClickListener2 implements View.OnClickListener{
	final KcInviteActivity activity;

	public InviteClickListener2(KcInviteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if (!NetworkUtils.isFastDoubleClick()) {
			activity.showShareView(true);
		}
	}

}
