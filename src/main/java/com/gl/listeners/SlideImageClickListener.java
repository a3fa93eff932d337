/*
 * Handles a tap on a slide image in a fragment. Unless the tap comes too fast or the fragment has
 * no ad item, it opens the item's jump url in one of three ways chosen by its jump type, "wap",
 * "in" or "web". It then reports the click with the ad id and index.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.View;

import com.guoling.base.activity.SlideImageFrament;

public class SlideImageClickListener implements View.OnClickListener {
    final SlideImageFrament fragment;

    public SlideImageClickListener(SlideImageFrament slideImageFrament, SlideImageClickListener slideImageClickListener) {
        this(slideImageFrament);
    }

    private SlideImageClickListener(SlideImageFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        if (!NetworkUtils.isFastClick() && this.fragment.adItem != null) {
            // Jump types are compared case-sensitively; any other type opens nothing, but the
            // click is still reported below.
            if (this.fragment.adItem.getJumpType().equals("wap")) {
                NetworkUtils.openUrl(this.fragment.adItem.getJumpUrl(), this.fragment.adItem.getTitle(), SlideImageFrament.getHostActivity(this.fragment));
            } else if (this.fragment.adItem.getJumpType().equals("in")) {
                NetworkUtils.openUrl(this.fragment.adItem.getJumpUrl(), SlideImageFrament.getHostActivity(this.fragment), 0, null);
            } else if (this.fragment.adItem.getJumpType().equals("web")) {
                NetworkUtils.openUrl(this.fragment.adItem.getJumpUrl(), (Context) SlideImageFrament.getHostActivity(this.fragment));
            }
            // The index is sent as a string.
            ApiClient.reportAdClick(SlideImageFrament.getHostActivity(this.fragment), this.fragment.adItem.getAdId(), String.valueOf(this.fragment.adItem.getIndex()));
        }
    }
}
