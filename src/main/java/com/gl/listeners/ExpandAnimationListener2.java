/*
 * Chains a second ViewExpandAnimation onto a view once the current animation ends.
 * ItemExpandListener attaches it when the tapped row is already open but the touch state differs,
 * so the footer runs two animations back to back.
 */
package com.gl.listeners;

import android.view.View;
import android.view.animation.Animation;

import com.guoling.base.util.ViewExpandAnimation;

class ExpandAnimationListener2 implements Animation.AnimationListener {
    View view;
    final SearchResultAdapter adapter;

    public ExpandAnimationListener2(SearchResultAdapter searchResultAdapter, View view) {
        this.adapter = searchResultAdapter;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        view.startAnimation(new ViewExpandAnimation(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
