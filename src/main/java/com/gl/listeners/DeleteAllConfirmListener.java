/*
 * Runs when the delete-all dialog button is pressed. It logs an analytics event, deletes all call
 * logs through ContactData, closes the menu and resets the title arrow to its down image. The call
 * log is reloaded after the deletion so the list shows the emptied result.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.guoling.base.fragment.KcDialFragment;
import com.jalveto.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 删除所有通话记录确认监听器
 */
public class DeleteAllConfirmListener implements DialogInterface.OnClickListener {

    final KcDialFragment fragment;

	public DeleteAllConfirmListener(KcDialFragment fragment) {
		super();
        this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MobclickAgent.onEvent(this.fragment.mContext, "djPhoneMenuDeleteAllClick");
		ContactData.deleteAllCallLogs(this.fragment.mContext);
		KcDialFragment.setMenuShown(this.fragment, false);
		KcDialFragment.getTitleArrow().setImageResource(
				R.drawable.title_right_down);
		KcDialFragment.reloadCallLog(this.fragment);
	}
}
