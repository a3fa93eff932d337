/*
 * Mirrors a four-digit SMS code field into four separate digit boxes and submits the code once it
 * reaches four characters. afterTextChanged compares the new length with the length stored in
 * KcMsgVerify to tell an added character from a removed one. updateDigitViews then changes the
 * single box at that position, swapping its hint view for a text view or back. Only one box
 * changes per edit, so the boxes stay in step only when the code grows or shrinks one character at
 * a time.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.guoling.base.activity.login.KcMsgVerify;

/**
 * 短信验证码
 */
public class MsgVerifyTextWatcher implements TextWatcher{
    final KcMsgVerify activity;
    
    public MsgVerifyTextWatcher(KcMsgVerify activity) {
        super();
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * 按位置显示输入的验证码位或恢复该位的占位视图
     */
    private void updateDigitViews(boolean isAdd, int index,String verifyCode){
        // Position 1 is reached only when the code has length 1, so setting the whole code equals
        // setting its last character; positions 2 to 4 show just the last character. Index 0 or
        // above 4 matches no case and changes nothing.
        if(isAdd){
             switch (index) {
            case 1:
                KcMsgVerify.getDigitHint1(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitText1(activity).setText(verifyCode);
                KcMsgVerify.getDigitText1(activity).setVisibility(View.VISIBLE);
                break;
            case 2:
                KcMsgVerify.getDigitHint2(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitText2(activity).setText(verifyCode.substring(verifyCode.length()-1));
                KcMsgVerify.getDigitText2(activity).setVisibility(View.VISIBLE);
                break;
            case 3:
                KcMsgVerify.getDigitHint3(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitText3(activity).setText(verifyCode.substring(verifyCode.length()-1));
                KcMsgVerify.getDigitText3(activity).setVisibility(View.VISIBLE);
                break;
             case 4:
                 KcMsgVerify.getDigitHint4(activity).setVisibility(View.GONE);
                 KcMsgVerify.getDigitText4(activity).setText(verifyCode.substring(verifyCode.length()-1));
                 KcMsgVerify.getDigitText4(activity).setVisibility(View.VISIBLE);
                break;
            }
        } else {
            switch (index) {
            case 1:
                KcMsgVerify.getDigitText1(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitHint1(activity).setVisibility(View.VISIBLE);
                break;
            case 2:
                KcMsgVerify.getDigitText2(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitHint2(activity).setVisibility(View.VISIBLE);
                break;
            case 3:
                KcMsgVerify.getDigitText3(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitHint3(activity).setVisibility(View.VISIBLE);
                break;
            case 4:
                KcMsgVerify.getDigitText4(activity).setVisibility(View.GONE);
                KcMsgVerify.getDigitHint4(activity).setVisibility(View.VISIBLE);
                break;
            }
        }
    }
    
    /*
     * (non-Javadoc)
     * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        String verifyCode = KcMsgVerify.getCodeEdit(activity).getText().toString();
        if(0 == KcMsgVerify.getLastLength(activity)){
            KcMsgVerify.setLastLength(activity,verifyCode.length());
            // A stored length of 0 covers both the first edit and an edit after the field was
            // cleared, and is handled as an addition at the new length.
            updateDigitViews(true,verifyCode.length(),verifyCode);
        }else{
            if(KcMsgVerify.getLastLength(activity) > verifyCode.length()){
                // On shrinking, the box at the old length is reset: going from '123' to '12' hides
                // text box 3 and shows hint 3 again.
                updateDigitViews(false,KcMsgVerify.getLastLength(activity),verifyCode);
            }else{
                // Equal lengths also land here and rewrite the box at the current length with the
                // last character.
                updateDigitViews(true,verifyCode.length(),verifyCode);
            }
            KcMsgVerify.setLastLength(activity,verifyCode.length());
        }
        // Every call that ends with exactly four characters submits, as when typing the last digit
        // of '1234'; pasting '1234' into an empty field also submits but fills only box 4.
        if(null != verifyCode && !"".equals(verifyCode) && verifyCode.length() == 4){
            KcMsgVerify.submitVerifyCode(activity, verifyCode);
        }
    }
}
