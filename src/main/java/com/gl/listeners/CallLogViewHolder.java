/*
 * Caches the four TextViews of one call-log row so CallLogAdapter can refill a recycled row
 * without repeating findViewById.
 */
package com.gl.listeners;

import android.widget.TextView;

class CallLogViewHolder {
    
    TextView timeView;
    
    TextView typeView;
    
    TextView inOutView;
    
    TextView durationView;

    final CallLogAdapter adapter;

    /**
     * @param callLogAdapter
     */
    CallLogViewHolder(CallLogAdapter callLogAdapter) {
        this.adapter=callLogAdapter;
    }
}
