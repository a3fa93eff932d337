/*
 * Keeps the soft keyboard from appearing for the dial input whenever the attached view is touched.
 * On API level 10 and below it sets the field's input type to none. On newer levels it hides the
 * keyboard for the window and turns off show-on-focus through reflection. Returning false leaves
 * the touch event to other handlers.
 */
package com.gl.listeners;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.guoling.base.fragment.KcDialFragment;

import java.lang.reflect.Method;

public class SoftKeyboardHider implements View.OnTouchListener {
	
	final KcDialFragment dialFragment;
	
	public SoftKeyboardHider(KcDialFragment dialFragment) {
		super();
		this.dialFragment = dialFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
    		KcDialFragment.dialInput.setInputType(InputType.TYPE_NULL);
        } else {
        	dialFragment.getActivity().getWindow().setSoftInputMode(
        			WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        	// Keep the cursor in the dial field without popping up the soft keyboard
            try {
	            // The method is looked up by name through reflection because it may not exist on a
	            // given API level; if the lookup fails, the exception is printed and the next name
	            // is still tried.
	            Method method = EditText.class.getMethod(
	                    "setSoftInputShownOnFocus", boolean.class);
	            	method.setAccessible(true);
	            	method.invoke(KcDialFragment.dialInput, false);
            } catch (Exception e) {
            	e.printStackTrace();
            }

            // This second name is tried separately from the first, so whichever method exists on
            // the running system gets called.
            try {
            	final Method method = EditText.class.getMethod(
            		"setShowSoftInputOnFocus", boolean.class);
            	method.setAccessible(true);
            	method.invoke(KcDialFragment.dialInput, false);
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
		return false;
	}

}
