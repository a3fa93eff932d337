/*
 * Click handler that alternates the owner's scroller between two short 10 ms scrolls, flipping the
 * shared s2 flag on each accepted click.
 */
package com.tencent.mm.ui;

import android.view.View;

import com.gl.listeners.AppUtils;

/**
 * 移动按钮2监听
 */
class ScrollStepClickListener implements View.OnClickListener {
	final MyScroler owner;

	ScrollStepClickListener(MyScroler scroler) {
		owner = scroler;
	}

	@Override
	public void onClick(View view) {
		if (!AppUtils.isFastClick()) {
			
			// When s2 is false the scroll ends at (5,20); otherwise it starts at (20,20) and ends
			// at (-30,0).
			if (!owner.s2) {
				owner.mScroller.startScroll(0, 0, 5, 20,10);//X轴增加5 Y轴增加20
				owner.s2=true;
			}else{
				owner.mScroller.startScroll(20, 20,-50, -20,10);//从(20,20)起 X轴减少50 Y轴减少20
				owner.s2=false;
			}
		}
	}
}
