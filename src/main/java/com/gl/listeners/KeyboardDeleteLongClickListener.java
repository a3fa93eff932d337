/*
 * A long press on the keyboard's delete button clears the whole input field, but only while the
 * activity's long_click_flag is set.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.login.KeyBoardActivity;
import com.jalveto.R;

/**
 * 键盘点击删除监听事件
 */
public class KeyboardDeleteLongClickListener implements View.OnLongClickListener{
	final KeyBoardActivity activity;
	
	public KeyboardDeleteLongClickListener(KeyBoardActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		if (R.id.keyboard_btn_del == v.getId()) {
			if (activity.long_click_flag) {
				activity.getEdittext().setText("");
			}
		}
		// Returns true for every view, so a long press is always consumed and no normal click
		// follows it.
		return true;
	}

}
