/*
 * Marks any touch on an expand button by setting touchState to 1. Returning false leaves the event
 * to the view, so its click still fires.
 */
package com.gl.listeners;

import android.view.MotionEvent;
import android.view.View;

class CallLogTouchListener implements View.OnTouchListener{

	final CallLogAdapter2 adapter;
	
	CallLogTouchListener(CallLogAdapter2 adapter){
		this.adapter = adapter;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		adapter.touchState = 1;
		return false;
	}

}
