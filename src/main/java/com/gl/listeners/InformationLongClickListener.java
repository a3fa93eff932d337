/*
 * Long-press handler for information rows that opens a confirm dialog; confirming deletes the
 * row's entry through DeleteConfirmListener2, and cancelling only closes the dialog.
 */
package com.gl.listeners;

import android.view.View;

import com.jalveto.R;

class InformationLongClickListener implements View.OnLongClickListener {
	private final ServerInfo item;
	final InformationAdapter adapter;

	InformationLongClickListener(final InformationAdapter adapter, ServerInfo item) {
		this.adapter = adapter;
		this.item = item;
		
	}

	@Override
	public boolean onLongClick(View v) {

		AppUtils.showDialog(adapter.activity,
				adapter.resources.getString(R.string.information_activity_isdelete), "您确定要删除此条消息吗？", "确定",
				"取消", new DeleteConfirmListener2(this, item), new DeleteCancelListener(this));
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

}
