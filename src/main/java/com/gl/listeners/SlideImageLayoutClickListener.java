/*
 * Does the same as the fragment's slide-image tap handler, but for a slide layout. It logs the
 * jump type and url, opens the url by jump type with the layout's context, and reports the ad
 * click.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.View;

import com.guoling.base.activity.SlideImageLayout2;

public class SlideImageLayoutClickListener implements View.OnClickListener {
    final SlideImageLayout2 layout;

    /**
     * The second argument is ignored.
     */
    public SlideImageLayoutClickListener(SlideImageLayout2 slideImageLayout2, SlideImageLayoutClickListener slideImageLayoutClickListener) {
        this(slideImageLayout2);
    }

    private SlideImageLayoutClickListener(SlideImageLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View arg0) {
        // With no ad item or a too-fast repeat tap, nothing is opened or reported.
        if (!NetworkUtils.isFastClick() && this.layout.adItem != null) {
            Logger.info("beifen", "跳转type === " + this.layout.adItem.getJumpType() + "  url=====" + this.layout.adItem.getJumpUrl());
            // Unmatched jump types open nothing, yet the click is still reported below.
            if (this.layout.adItem.getJumpType().equals("wap")) {
                NetworkUtils.openUrl(this.layout.adItem.getJumpUrl(), this.layout.adItem.getTitle(), this.layout.mContext);
            } else if (this.layout.adItem.getJumpType().equals("in")) {
                NetworkUtils.openUrl(this.layout.adItem.getJumpUrl(), this.layout.mContext, 0, null);
            } else if (this.layout.adItem.getJumpType().equals("web")) {
                NetworkUtils.openUrl(this.layout.adItem.getJumpUrl(), (Context) this.layout.mContext);
            }
            ApiClient.reportAdClick(this.layout.mContext, this.layout.adItem.getAdId(), String.valueOf(this.layout.adItem.getIndex()));
        }
    }
}
