package com.gl.listeners;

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
        int keyCode = -1;
        // Digit buttons map to 7 plus the digit (One gives 8, Nine gives 16, Zero gives 7), and
        // delete maps to 67.
        switch (src.getId()) {
            case R.id.DigitOneButton:
                keyCode = 8;
                break;
            case R.id.DigitTwoButton:
                keyCode = 9;
                break;
            case R.id.DigitThreeButton:
                keyCode = 10;
                break;
            case R.id.DigitFourButton:
                keyCode = 11;
                break;
            case R.id.DigitFiveButton:
                keyCode = 12;
                break;
            case R.id.DigitSixButton:
                keyCode = 13;
                break;
            case R.id.DigitSevenButton:
                keyCode = 14;
                break;
            case R.id.DigitEightButton:
                keyCode = 15;
                break;
            case R.id.DigitNineButton:
                keyCode = 16;
                break;
            case R.id.DigitZeroButton:
                keyCode = 7;
                break;
            case R.id.DigitDeleteButton:
                keyCode = 67;
                break;
        }
        // Views with any other id leave keyCode at -1, so no key is pressed.
        if (keyCode != -1) {
            KcContactsSelectActivity.pressKey(this.activity, keyCode);
        }
    }
}
