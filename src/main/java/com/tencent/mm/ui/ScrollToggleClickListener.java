/*
 * Click handler that toggles the owner's scroller between a downward scroll and a return scroll,
 * keyed on the shared s1 flag.
 */
package com.tencent.mm.ui;

import android.view.View;

import com.gl.listeners.AppUtils;

/**
 * 移动按钮监听
 */
class ScrollToggleClickListener implements View.OnClickListener {
	final MyScroler owner;

	ScrollToggleClickListener(MyScroler scroler) {
		owner = scroler;
	}

	@Override
	public void onClick(View view) {
		//忽略快速连点
		if (!AppUtils.isFastClick()) {
			// Both passes start at (0,0) and last 10 ms; the first ends at (5,100), the second at
			// (-50,-100).
			if (!owner.s1) {
				owner.mScroller.startScroll(0, 0, 5, 100,10);//X轴增加5 Y轴增加100
				owner.s1=true;
			}else{
				owner.mScroller.startScroll(0, 0,-50, -100,10);//X轴减少50 Y轴减少100
				owner.s1=false;
			}
		}
	}
}
