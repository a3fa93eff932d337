/*
 * Shows the red packet rules in a CustomDialog with a single OK button.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.jalveto.CustomDialog;
import com.jalveto.R;

/**
 * Shows the red packet rules.
 */
public class RedPacketBonusClickListener implements View.OnClickListener {
	private final KcRedPacketShareActivity activity;

	public RedPacketBonusClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A null listener on OK leaves closing to the dialog itself.
		new CustomDialog.Builder(activity).setTitle(R.string.redpack_bonus_title).setMessage(R.string.redpack_bonus_rules)
				.setPositiveButton(R.string.ok, null).create().show();
	}
}
