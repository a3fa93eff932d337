/*
 * When the switch animation ends, makes the fragment's target view visible and removes the source
 * view from layout. The start and repeat callbacks do nothing, so both views keep their state
 * while animating.
 */
package com.gl.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.guoling.base.fragment.KcDialFragment;

public class SwitchViewAnimationListener implements Animation.AnimationListener {
	
	final KcDialFragment dialFragment;

	public SwitchViewAnimationListener(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		KcDialFragment.getTargetView(dialFragment).setVisibility(View.VISIBLE);
		KcDialFragment.getSourceView(dialFragment).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}

}
