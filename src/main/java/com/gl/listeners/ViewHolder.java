/*
 * Per-row cache of the views found in getView: index i of each array holds one slot's title, icon,
 * click area and new badge.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.guoling.base.activity.me.KcMakeMoneyActivity;

public class ViewHolder
{
    final KcMakeMoneyActivity activity;

    TextView[] titles;
    ImageView[] icons;
    RelativeLayout[] layouts;
    ImageView[] newMarks;

    ViewHolder(KcMakeMoneyActivity activity)
    {
        this.activity = activity;
    }
}
