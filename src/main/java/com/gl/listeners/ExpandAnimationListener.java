/*
 * Chains a second expand animation: when the first ends, a new ViewExpandAnimation starts on the
 * same footer. The new animation carries no listener, so the chain stops after two runs; start and
 * repeat events are ignored.
 */
package com.gl.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.guoling.base.util.ViewExpandAnimation;

class ExpandAnimationListener implements Animation.AnimationListener{
	
	final CallLogAdapter2 adapter;
	View view;
	public ExpandAnimationListener(CallLogAdapter2 adapter,View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.startAnimation(new ViewExpandAnimation(view));

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
