/*
 * Collects event ids in a shared static list that nothing here clears.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics service, which cannot be had here: it records each event id in
 * memory, in order, and sends nothing.
 */
public class MobclickAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onEvent(Context context, String eventId) {
		events.add(eventId);
	}
}
