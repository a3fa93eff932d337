/*
 * Opens the call-log details screen for a search row's item when its more button is tapped,
 * ignoring fast repeat taps.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.guoling.base.activity.calllog.KcCallLogDetailsActivity;
import com.guoling.base.item.KcContactItem;

class CallLogDetailsListener implements View.OnClickListener {
    private final KcContactItem item;
    final SearchResultAdapter adapter;

    CallLogDetailsListener(SearchResultAdapter searchResultAdapter, KcContactItem item) {
        this.adapter = searchResultAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            Intent intent = new Intent(adapter.context, KcCallLogDetailsActivity.class);
            intent.putExtra("contact_type", 3);
            // The item travels as the CALLLOGDETAILSDATA extra with contact_type 3. That putExtra
            // overload only accepts a Serializable or Parcelable value.
            intent.putExtra("CALLLOGDETAILSDATA", item);
            adapter.context.startActivity(intent);
        }
    }
}
