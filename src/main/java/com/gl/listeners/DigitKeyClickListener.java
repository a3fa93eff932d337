/*
 * Turns taps on the in-app numeric keypad into key events for the search field. The tapped view's
 * id picks a KeyEvent code for digits 0 to 9 or delete, and the activity's pressKey applies it.
 */
package com.gl.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;
import com.jalveto.R;

public class DigitKeyClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    public DigitKeyClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View src) {
        // -1 matches none of the key codes chosen below, so it marks a view id that is not in the
        // switch.
        int keyCode = -1;
        switch (src.getId()) {
            // Switching on R.id values needs them to be compile-time constants, which holds in an
            // app module.
            case R.id.DigitOneButton:
                keyCode = KeyEvent.KEYCODE_1;
                break;
            case R.id.DigitTwoButton:
                keyCode = KeyEvent.KEYCODE_2;
                break;
            case R.id.DigitThreeButton:
                keyCode = KeyEvent.KEYCODE_3;
                break;
            case R.id.DigitFourButton:
                keyCode = KeyEvent.KEYCODE_4;
                break;
            case R.id.DigitFiveButton:
                keyCode = KeyEvent.KEYCODE_5;
                break;
            case R.id.DigitSixButton:
                keyCode = KeyEvent.KEYCODE_6;
                break;
            case R.id.DigitSevenButton:
                keyCode = KeyEvent.KEYCODE_7;
                break;
            case R.id.DigitEightButton:
                keyCode = KeyEvent.KEYCODE_8;
                break;
            case R.id.DigitNineButton:
                keyCode = KeyEvent.KEYCODE_9;
                break;
            case R.id.DigitZeroButton:
                keyCode = KeyEvent.KEYCODE_0;
                break;
            case R.id.DigitDeleteButton:
                // KEYCODE_DEL is Android's backspace key code.
                keyCode = KeyEvent.KEYCODE_DEL;
                break;
        }
        // Views with any other id send no key, so another view sharing this listener does nothing.
        if (keyCode != -1) {
            KcContactsSelectActivity.pressKey(this.activity, keyCode);
        }
    }
}
