/*
 * Completes a view switch on the dial screen when an animation ends: the outgoing view is set to
 * GONE and the incoming one to VISIBLE. Both views keep their visibility while the animation runs,
 * and start and repeat events are ignored.
 */
package com.gl.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.guoling.base.fragment.KcDialFragment;

/**
 * 拨号界面动画监听器
 */
public class SwitchAnimationListener implements Animation.AnimationListener {
  final KcDialFragment fragment;

  public SwitchAnimationListener(KcDialFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void onAnimationStart(Animation animation) {}

  @Override
  public void onAnimationEnd(Animation animation) {
    KcDialFragment.getAnimatedOutView(this.fragment).setVisibility(View.GONE);
    KcDialFragment.getAnimatedInView(this.fragment).setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {}
}
