/*
 * Lets a finger slide across the digit container and trigger whichever child lies under it. On a
 * down or move event, the touch point is tested against the hit rectangles of the first childCount
 * children. The first child that matches is passed to onDigitTouched.
 */
package com.gl.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.guoling.base.fragment.KcContactsListFragment;

/**
 * 以移动的方式触摸屏幕，通过单次移动的方式去触发按钮
 */
public class ChildHitTouchListener2 implements View.OnTouchListener {
  final KcContactsListFragment fragment;
  private final int childCount;

  public ChildHitTouchListener2(KcContactsListFragment fragment, int childCount) {
    super();
    this.fragment = fragment;
    this.childCount = childCount;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int x = (int) event.getX();
    int y = (int) event.getY();
    Rect frame = new Rect();
    v.getHitRect(frame);

    if (event.getAction() == MotionEvent.ACTION_MOVE
        || event.getAction() == MotionEvent.ACTION_DOWN) {

      for (int i = 0; i < this.childCount; i++) {
        View inner = ((ViewGroup) KcContactsListFragment.getDigitContainer(this.fragment)).getChildAt(i);

        inner.getHitRect(frame);
        if (frame.contains(x, y)) {

          KcContactsListFragment.onDigitTouched(this.fragment, inner);
          // A hit consumes the event by returning true. Other actions, or a point outside every
          // child, return false so the event passes on.
          return true;
        }
      }
    }

    return false;
  }
}
