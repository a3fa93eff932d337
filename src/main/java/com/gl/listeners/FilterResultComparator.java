/*
 * Orders ContactFilter hits by ascending matchType, then ascending matchIndex. Example: two type-1
 * items at indexes 2 and 0 sort index 0 first, and a type-0 item precedes both.
 */
package com.gl.listeners;

import com.guoling.base.item.KcContactItem;

import java.util.Comparator;

class FilterResultComparator implements Comparator {
    final ContactFilter filter;

    FilterResultComparator(ContactFilter contactFilter) {
        this.filter = contactFilter;
    }

    public int compareItems(KcContactItem item1, KcContactItem item2) {
        int ret = item1.matchType - item2.matchType;
        if (ret == 0) {
            return item1.matchIndex - item2.matchIndex;
        } else {
            return ret;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((KcContactItem) o1, (KcContactItem) o2);
    }
}
