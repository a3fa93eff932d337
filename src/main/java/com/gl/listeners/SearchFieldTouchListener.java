/*
 * On every touch of the contacts search field it logs an analytics event, keeps the system soft
 * keyboard from appearing and shows the in-app dial panel instead. On API 10 and below this is
 * done by setting the field's input type to TYPE_NULL. On later versions the window's soft input
 * is set to always hidden, and showing the keyboard on focus is turned off by reflection.
 */
package com.gl.listeners;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.guoling.base.fragment.KcContactsListFragment;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

/**
 * 搜索框监听器
 */
public class SearchFieldTouchListener implements View.OnTouchListener {
  final KcContactsListFragment fragment;

	public SearchFieldTouchListener(KcContactsListFragment fragment) {
		super();
        this.fragment = fragment;
	}

	//触摸搜索框的监听，屏蔽系统软键盘并显示拨号面板
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		MobclickAgent.onEvent(this.fragment.mContext, "Con_Search");
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		if(sdkVersion<=Build.VERSION_CODES.GINGERBREAD_MR1) {
			KcContactsListFragment.getSearchEdit(this.fragment).setInputType(InputType.TYPE_NULL);
		}else{
			fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			try {
				// The two method names are tried in turn, each in its own try block. If a method
				// is missing on a given platform, only a stack trace is printed and the other call
				// still runs.
				Class<EditText> cls = EditText.class;
				Method setSoftInputShownOnFocus;
				setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(KcContactsListFragment.getSearchEdit(this.fragment), false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				Class<EditText> cls = EditText.class;
				Method setShowSoftInputOnFocus;
				setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(KcContactsListFragment.getSearchEdit(this.fragment), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		KcContactsListFragment.getDialPanel().setVisibility(View.VISIBLE);
		// Returning false leaves the touch to the EditText, so it can still take focus and place
		// the cursor.
		return false;
	}
}
