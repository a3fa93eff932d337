/*
 * Caches the views of one recharge package row, stored as the row's tag. dividerLine is shown only
 * for recommended goods, and dividerLine1 follows the row's own visibility.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RechargeViewHolder {
	RelativeLayout itemLayout;
	RelativeLayout moneyLayout;
	TextView moneyText;
	TextView currentPriceText;
	ImageView giftIcon;
	TextView giftText;
	TextView minutePriceText;
	View dividerLine;
	View dividerLine1;
	final RechargePackageAdapter adapter;

	RechargeViewHolder(final RechargePackageAdapter adapter) {
		this.adapter = adapter;
	}
}
