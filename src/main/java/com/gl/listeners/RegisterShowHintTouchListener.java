/*
 * Makes the registration hint view visible on ACTION_DOWN over the watched view; move, up and
 * cancel events leave it as it is. Every event returns true, which keeps the view's own click and
 * touch handling from running.
 */
package com.gl.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.guoling.base.activity.login.KcRegisterActivity;

/**
 * 按下时显示提示视图
 */
public class RegisterShowHintTouchListener implements View.OnTouchListener{
    final KcRegisterActivity activity;
    
    public RegisterShowHintTouchListener(KcRegisterActivity kcRegisterActivity) {
        this.activity = kcRegisterActivity;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            KcRegisterActivity.getHintView(activity).setVisibility(View.VISIBLE);
        }
        return true;
    }
}
