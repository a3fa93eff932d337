/*
 * Holds the four text views of one balance row so that BalanceAdapter can refill a recycled row
 * without repeating the findViewById lookups.
 */
package com.gl.listeners;

import android.widget.TextView;

class BalanceViewHolder {
	//combo name
	TextView comboName;
	//combo rest call time
	TextView callTime;
	//combo start time
	TextView startTime;
	//combo end time
	TextView endTime;
	final BalanceAdapter adapter;

	BalanceViewHolder(BalanceAdapter adapter){
		this.adapter = adapter;

	}
}
