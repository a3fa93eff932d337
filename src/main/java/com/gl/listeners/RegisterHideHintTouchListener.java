/*
 * Hides the registration screen's hint view when a finger first touches the view this listener is
 * attached to. Later events in the gesture change nothing, yet every event is consumed by
 * returning true, so the view's own touch handling never runs.
 */
package com.gl.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.guoling.base.activity.login.KcRegisterActivity;

/**
 * 按下时隐藏提示视图
 */
public class RegisterHideHintTouchListener implements View.OnTouchListener{
    final KcRegisterActivity activity;
    
    public RegisterHideHintTouchListener(KcRegisterActivity kcRegisterActivity) {
        this.activity = kcRegisterActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            KcRegisterActivity.getHintView(activity).setVisibility(View.GONE);
        }
        return true;
    }
}
