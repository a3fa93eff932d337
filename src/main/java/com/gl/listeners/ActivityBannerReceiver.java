/*
 * Shows an activity banner on the dial screen when a broadcast arrives. If the shared
 * LocalDataCleaner.items list is empty, it is loaded first, and then the detail of each entry with
 * a non-blank label is loaded by that entry's flags. The first entry's code becomes the banner
 * text. A counter kept in preferences lets the banner show three times, after which it stays
 * hidden. Each showing schedules handler message 12 to fire one second before the configured show
 * time.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.guoling.base.fragment.KcDialFragment;

import java.util.ArrayList;

public class ActivityBannerReceiver extends BroadcastReceiver {
	
	final KcDialFragment dialFragment;

	public ActivityBannerReceiver(KcDialFragment dialFragment) {
		this.dialFragment = dialFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Each element of items is itself a list whose first element is a ServerInfo, and the
		// reload runs only when nothing is cached.
		if (LocalDataCleaner.items.size() == 0) {
			int layoutIndex = 1;
			// The current size is passed as the starting count, and on this branch it is zero.
			LocalDataCleaner.load(dialFragment.activity, dialFragment.handler,
					LocalDataCleaner.items != null ? LocalDataCleaner.items.size() : 0, layoutIndex);
			ArrayList infos = LocalDataCleaner.items;
			int infoSize = infos.size();
			for (int i = 0; i < infoSize; i++) {
				ServerInfo info = (ServerInfo) ((ArrayList) infos.get(i)).get(0);
				if (!NetworkUtils.isBlankText(info.getLabel())) {
					LocalDataCleaner.loadDetail(String.valueOf(info.getFlags()), null, dialFragment.activity);
				}
			}
		}
		if (LocalDataCleaner.items.size() > 0) {
			ServerInfo info = (ServerInfo) ((ArrayList) LocalDataCleaner.items.get(0)).get(0);
			KcDialFragment.getBannerView(dialFragment).setText(info.getCode());
			// Counts how many times the banner has been shown; a missing value reads as zero, so
			// the stored values 0, 1 and 2 each allow a showing.
			int times = PreferenceUtil.getIntOrZero(dialFragment.activity, "new_activities_show_num");
			if (times < 3) {
				PreferenceUtil.putInt(dialFragment.activity, "new_activities_show_num", ++times);
				KcDialFragment.getBannerView(dialFragment).startAnimation(KcDialFragment.getBannerAnimation(dialFragment));
				KcDialFragment.getBannerView(dialFragment).setVisibility(View.VISIBLE);
				String showTime = PreferenceUtil.getStringOrDefault(dialFragment.activity,
						PreferenceUtil.KEY_BANNER_SHOW_TIME, "10");
				// Falls back to 10 seconds when the stored text is not a number; for example, "10"
				// gives a delay of (10 - 1) * 1000 = 9000 ms.
				int time = 10;
				try {
					time = Integer.parseInt(showTime);
				} catch (Exception e) {
				}
				dialFragment.handler.sendEmptyMessageDelayed(12, (time - 1) * 1000);
			} else {
				KcDialFragment.getBannerView(dialFragment).setVisibility(View.GONE);
			}
		} else {
			KcDialFragment.getBannerView(dialFragment).setVisibility(View.GONE);
		}
	}

}
