/*
 * Reports whether the information list is at its top. It is true only when the child found at the
 * first visible position exists and its top edge is at 0.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.me.KcInformationActivity;
import com.tencent.mm.ui.OnListViewTopListener;

public class InformationTopListener implements OnListViewTopListener {
	final KcInformationActivity activity;
	public InformationTopListener(KcInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean getIsListViewToTop() {
		View v = KcInformationActivity.getListView(activity).getChildAt(KcInformationActivity.getListView(activity).getFirstVisiblePosition());
		if (v == null) {
			return false;
		} else if(v.getTop() == 0){
			return true;
		} else {
			return false;
		}
	}

}
