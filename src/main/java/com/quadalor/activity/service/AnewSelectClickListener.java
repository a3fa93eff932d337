package com.quadalor.activity.service;

import android.view.View;

/**
 * Chooses the contacts to share with again, through the contact picker (not yet in the build).
 */
public class AnewSelectClickListener implements View.OnClickListener {
	private final KcRedPacketShareActivity activity;

	public AnewSelectClickListener(KcRedPacketShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
