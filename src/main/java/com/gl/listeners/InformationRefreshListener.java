/*
 * When a refresh is requested, marks the information activity as loading more. It posts message 10
 * only while the list count minus one is below the stored total under "jkey_richmessage_all_no".
 */
package com.gl.listeners;

import com.guoling.base.activity.me.KcInformationActivity;
import com.tencent.mm.ui.OnRefreshAdapterDataListener;

public class InformationRefreshListener implements OnRefreshAdapterDataListener {
	final KcInformationActivity activity;
	
	public InformationRefreshListener(KcInformationActivity activity){
		this.activity= activity;
	}

	@Override
	public void refreshData() {
		// 进入更多数据提示
		KcInformationActivity.setLoadingMore(activity,true);
		// For example, with a stored total of 30, a list count of 21 posts the message and a count
		// of 31 does not.
		if (KcInformationActivity.getListView(activity).getCount() - 1 < PreferenceUtil.getInt(KcInformationActivity.getContext(activity),
				"jkey_richmessage_all_no", 0)) {
			KcInformationActivity.getHandler(activity).sendEmptyMessage(10);
		}
	}

}
