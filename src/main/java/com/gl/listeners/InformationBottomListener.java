/*
 * Reports whether the information list is scrolled to its end. The last child's bottom must be
 * within the list's height, and the last visible position must be the adapter's final item. Any
 * exception, such as having no children so that getChildAt returns null, yields false.
 */
package com.gl.listeners;

import com.guoling.base.activity.me.KcInformationActivity;
import com.tencent.mm.ui.OnListViewBottomListener;

public class InformationBottomListener implements OnListViewBottomListener {
	final KcInformationActivity activity;
	
	public InformationBottomListener(KcInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean getIsListViewToBottom() {
		boolean flag = false;
		try {
			if (KcInformationActivity.getListView(activity).getChildAt(KcInformationActivity.getListView(activity).getChildCount() - 1).
					getBottom() <= KcInformationActivity.getListView(activity).getHeight()) {
				if (KcInformationActivity.getListView(activity).getLastVisiblePosition() == KcInformationActivity.getListView(activity).getAdapter().getCount() - 1) {
					flag = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
