/*
 * Clears the activity's search field on long press, like the tap version. It reports the press as
 * consumed only when there was text to clear.
 */
package com.gl.listeners;

import android.view.View;

import com.guoling.base.activity.KcContactsSelectActivity;

public class ClearInputLongClickListener implements View.OnLongClickListener {
    final KcContactsSelectActivity activity;

    /**
     * The second argument is ignored.
     */
    public ClearInputLongClickListener(KcContactsSelectActivity kcContactsSelectActivity, ClearInputLongClickListener clearInputLongClickListener) {
        this(kcContactsSelectActivity);
    }

    private ClearInputLongClickListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (KcContactsSelectActivity.getSearchInput(this.activity).getText().length() > 0) {
            KcContactsSelectActivity.getSearchInput(this.activity).setText("");
            KcContactsSelectActivity.getSearchInput(this.activity).setSelection(KcContactsSelectActivity.getSearchInput(this.activity).getText().length());
            // Returning true consumes the long press, so no click follows when the finger lifts.
            return true;
        }
        // With an empty field, false lets a normal click follow on release.
        return false;
    }
}
