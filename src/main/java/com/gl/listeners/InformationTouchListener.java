/*
 * Touch listener for the information activity that always returns false, so it never consumes an
 * event and the view's own touch handling still runs.
 */
package com.gl.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.guoling.base.activity.me.KcInformationActivity;

public class InformationTouchListener implements View.OnTouchListener{
	final KcInformationActivity activity;
	
	public InformationTouchListener(KcInformationActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
