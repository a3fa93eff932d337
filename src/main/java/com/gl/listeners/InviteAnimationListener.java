/*
 * Animation listener that forwards only the end of an animation, to
 * KcInviteActivity.handleAnimationEnd. Start and repeat are ignored.
 */
package com.gl.listeners;

import android.view.animation.Animation;

import com.guoling.base.activity.me.KcInviteActivity;

public class InviteAnimationListener implements Animation.AnimationListener{
	final KcInviteActivity activity;
    
	public InviteAnimationListener(KcInviteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		// Runs each time an animation this listener is attached to finishes.
		KcInviteActivity.handleAnimationEnd(activity);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
		
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
}
