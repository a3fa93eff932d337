/*
 * Updates the feedback activity's counter text on every edit to show how many of 200 characters
 * remain, with the number in a highlighted colour. Only onTextChanged does work; the other two
 * callbacks are empty.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.guoling.base.activity.me.KcFeedBackActivity;

/**
 * 添加文本框改变监听事件
 */
public class FeedbackCountWatcher implements TextWatcher{
	final KcFeedBackActivity activity;
	
    private FeedbackCountWatcher(KcFeedBackActivity activity){
    	this.activity = activity;
    }

    public FeedbackCountWatcher(KcFeedBackActivity activity, FeedbackCountWatcher unused){
    	this(activity);
    }
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The count goes negative past the limit: 205 characters shows -5.
        KcFeedBackActivity.getCountText(activity).setText(Html.fromHtml("还剩"+"<font color='#FF8237'>"+(200-s.length())+"</font>"+"字"));	
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
