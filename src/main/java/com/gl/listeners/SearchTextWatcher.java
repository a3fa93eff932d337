/*
 * Watches the search field. After each edit it runs the activity's contact search with the full
 * current text, and during edits it switches the font size between an empty field and one with
 * text.
 */
package com.gl.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.guoling.base.activity.KcContactsSelectActivity;

public class SearchTextWatcher implements TextWatcher {
    final KcContactsSelectActivity activity;

    public SearchTextWatcher(KcContactsSelectActivity kcContactsSelectActivity, SearchTextWatcher searchTextWatcher) {
        this(kcContactsSelectActivity);
    }

    private SearchTextWatcher(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, including the clearing done by the clear-input listeners, so
        // clearing also runs a search with an empty string.
        KcContactsSelectActivity.searchContacts(this.activity, (CharSequence) s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field shows 13sp text, which sizes the hint, and any text shows at 15sp.
        if (s.length() == 0) {
            KcContactsSelectActivity.getSearchInput(this.activity).setTextSize(13.0f);
        } else {
            KcContactsSelectActivity.getSearchInput(this.activity).setTextSize(15.0f);
        }
    }
}
