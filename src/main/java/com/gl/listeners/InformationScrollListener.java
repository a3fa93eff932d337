/*
 * Scroll callbacks for the information list. On every scroll, the refresh view's close-top refresh
 * is allowed only once the list count minus one reaches the stored total. When scrolling stops
 * with the located first child at top 0, the refresh view's top scroll starts.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;

import com.guoling.base.activity.me.KcInformationActivity;

public class InformationScrollListener implements AbsListView.OnScrollListener{
	final KcInformationActivity activity;
	
	public InformationScrollListener(KcInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if(KcInformationActivity.getRefreshView(activity)!=null)
		{
			// For example, with a total of 30, a count of 21 disallows it and a count of 31 allows
			// it; a null refresh view skips the whole check.
			if(KcInformationActivity.getListView(activity).getCount()-1 < PreferenceUtil.getInt(KcInformationActivity.getContext(activity), "jkey_richmessage_all_no", 0))
			{
				KcInformationActivity.getRefreshView(activity).setIsCloseTopAllowRefersh(false);
			}else{
				KcInformationActivity.getRefreshView(activity).setIsCloseTopAllowRefersh(true);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止且列表位于顶部时，开始顶部滚动
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			View v = KcInformationActivity.getListView(activity).getChildAt(KcInformationActivity.getListView(activity).getFirstVisiblePosition());
			// A missing child or one not at the top edge leaves scrolling as it is.
			if (v != null && v.getTop() == 0) {
				KcInformationActivity.getRefreshView(activity).startTopScroll();
			}
		}				
	}
}
