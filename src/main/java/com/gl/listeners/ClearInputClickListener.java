/*
 * Clears the activity's search field on tap when it holds text, and puts the cursor at the end.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class ClearInputClickListener implements View.OnClickListener {
    final KcContactsSelectActivity activity;

    /**
     * The second argument is ignored; this delegates to the private constructor.
     */
    public ClearInputClickListener(KcContactsSelectActivity kcContactsSelectActivity, ClearInputClickListener clearInputClickListener) {
        this(kcContactsSelectActivity);
    }

    private ClearInputClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With an empty field nothing happens, so no text-change callbacks fire.
        if (KcContactsSelectActivity.getSearchInput(this.activity).getText().length() > 0) {
            KcContactsSelectActivity.getSearchInput(this.activity).setText("");
            // After clearing the length is 0, so the cursor lands at position 0.
            KcContactsSelectActivity.getSearchInput(this.activity).setSelection(KcContactsSelectActivity.getSearchInput(this.activity).getText().length());
        }
    }
}
