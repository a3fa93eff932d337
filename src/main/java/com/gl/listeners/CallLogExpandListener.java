/*
 * Toggles a call-log row's footer when its expand button is clicked. It keeps the open row in the
 * adapter's expandedPosition and lastTouchState, and the rendered selection in selectedPositions.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.fragment.KcDialFragment;
import com.guoling.base.util.ViewExpandAnimation;
import com.umeng.analytics.MobclickAgent;

class CallLogExpandListener implements View.OnClickListener{
	
	final CallLogAdapter2 adapter;
	private final int position;
	private final CallLogViewHolder2 holder;
	
	CallLogExpandListener(CallLogAdapter2 adapter,int position,CallLogViewHolder2 holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!NetworkUtils.isFastDoubleClick()) {

			MobclickAgent.onEvent(adapter.context, "Rec_Details");
			adapter.setSelectedPosition(position);
			boolean isOpening = true;
			// Choosing a different row refreshes the list through the dial fragment's adapter, so
			// rows are rebound with the new selection; this is skipped when there are no logs.
			if (adapter.expandedPosition != position && ContactStore.callLogs.size() > 0)
				KcDialFragment.callLogAdapter.notifyDataSetChanged();
			// A second tap on the open row: if touchState is unchanged since opening (both are 1
			// after CallLogTouchListener runs), the footer is animated and the row is marked
			// closed. Otherwise the animation is chained to play twice via
			// ExpandAnimationListener.
			if (adapter.expandedPosition == position) {
				if (adapter.lastTouchState == adapter.touchState) {
					View view = holder.footer;
					ViewExpandAnimation animation = new ViewExpandAnimation(
							view);
					view.startAnimation(animation);
					isOpening = false;
				} else if (adapter.lastTouchState != adapter.touchState) {
					View view = holder.footer;
					ViewExpandAnimation animation = new ViewExpandAnimation(
							view);
					animation.setAnimationListener(new ExpandAnimationListener(adapter,
							view));
					view.startAnimation(animation);
				}
			}

			// Example: a first tap on row 2 stores expandedPosition 2 and lastTouchState 1; the
			// next tap there animates and resets both to -1.
			if (isOpening) {
				adapter.expandedPosition = position;
				adapter.lastTouchState = adapter.touchState;
			} else {
				adapter.expandedPosition = -1;
				adapter.lastTouchState = -1;
			}

		}
		
	}

}
