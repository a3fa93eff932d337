/*
 * Orders call log items newest first; ApiClient.saveCallLog uses it to re-sort a cached group
 * after each addition.
 */
package com.gl.listeners;

import java.util.Comparator;

class CallLogComparator implements Comparator {

	final ApiClient owner;
	
	CallLogComparator(final ApiClient owner) {
		this.owner = owner;
	}
	
	/**
	 * Larger timestamps come first: 200 against 100 returns -1, so 200 sorts earlier, and equal
	 * stamps return 0.
	 */
	public int compareByTime(final CallLogItem c1, final CallLogItem c2) {

		if (c1.callTimestamp > c2.callTimestamp) {
			return -1;
		} else if (c1.callTimestamp < c2.callTimestamp) {
			return 1;
		} else {
			return 0;
		}

	}

	/**
	 * Casts both arguments, so the list must hold only CallLogItem.
	 */
	@Override
	public int compare(final Object lhs, final Object rhs) {

		final CallLogItem c1 = (CallLogItem) lhs;
		final CallLogItem c2 = (CallLogItem) rhs;
		return compareByTime(c1, c2);
	}
}
