/*
 * Maps touches on the alphabet index bar to the index child under the finger. On ACTION_DOWN and
 * ACTION_MOVE it walks the first count children of the activity's index bar, tests each child's
 * hit rectangle against the touch point and passes the first match to the activity's
 * onIndexTouched. Other actions are left unconsumed.
 */
package com.gl.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.guoling.base.activity.KcContactsSelectActivity;

public class ChildHitTouchListener implements View.OnTouchListener {
    final KcContactsSelectActivity activity;
    /**
     * Number of index-bar children to test; it must not exceed the bar's child count, because
     * getChildAt past the end returns null.
     */
    private final int count;

    public ChildHitTouchListener(KcContactsSelectActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect rect = new Rect();
        v.getHitRect(rect);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < this.count; i++) {
                View child = ((ViewGroup) KcContactsSelectActivity.getIndexBar(this.activity)).getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    KcContactsSelectActivity.onIndexTouched(this.activity, child);
                    return true;
                }
            }
            // No child is under the finger, so returning false leaves the move unconsumed.
            return false;
        } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // Up, cancel and any other action fall through unhandled.
            return false;
        } else {
            for (int i = 0; i < this.count; i++) {
                View child = ((ViewGroup) KcContactsSelectActivity.getIndexBar(this.activity)).getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains(x, y)) {
                    KcContactsSelectActivity.onIndexTouched(this.activity, child);
                    return true;
                }
            }
            return false;
        }
    }
}
