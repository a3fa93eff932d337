/*
 * Builds the dial-screen results from ContactData.allContacts for a digit keyword, using the same
 * tiered matching and ordering as ContactFilter. Unlike ContactFilter, it adds no action entries
 * when nothing matches. publishResults replaces ContactData.searchResults with the sorted hits and
 * resets the adapter's selection, expand, touch and sizing state before refreshing, so each new
 * keyword starts with every footer closed.
 */
package com.gl.listeners;

import android.widget.Filter;

import com.guoling.base.item.KcContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class SearchResultFilter extends Filter {
    final SearchResultAdapter adapter;

    SearchResultFilter(SearchResultAdapter searchResultAdapter) {
        this.adapter = searchResultAdapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        ArrayList<KcContactItem> newValues = new ArrayList<KcContactItem>();
        String keyword = prefix.toString();
        Iterator<KcContactItem> iterator = ContactData.allContacts.iterator();
        while (iterator.hasNext()) {
            KcContactItem contactItem = iterator.next();
            // The match fields live on the shared contact objects, so this overwrites whatever
            // ContactFilter last wrote to them.
            contactItem.searchKey = keyword;
            contactItem.matchIndex = 0;
            // Tiers are tested in order and the first hit wins: 0 exact pinyin digits, 1 pinyin
            // substring (matchIndex is its start), 2 initials substring whose first digit also
            // occurs in pinyinDigits, 3 primary number, 9 any number of a multi-number contact.
            if (contactItem.pinyinDigits.equals(keyword) && !newValues.contains(contactItem)) {
                contactItem.matchType = 0;
                newValues.add(contactItem);
            } else if (contactItem.pinyinDigits.contains(keyword) && !newValues.contains(contactItem)) {
                contactItem.matchType = 1;
                contactItem.matchIndex = contactItem.pinyinDigits.indexOf(keyword);
                newValues.add(contactItem);
            } else if (contactItem.initialsDigits.contains(keyword) && !newValues.contains(contactItem)) {
                char[] pynames = contactItem.pinyinDigits.toCharArray();
                char[] chars = keyword.toCharArray();
                for (char character : pynames) {
                    if (character == chars[0] && !newValues.contains(contactItem)) {
                        contactItem.matchType = 2;
                        contactItem.matchIndex = contactItem.initialsDigits.indexOf(keyword);
                        newValues.add(contactItem);
                    }
                }
            } else if (contactItem.phoneNumber.contains(keyword) && !newValues.contains(contactItem)) {
                contactItem.matchType = 3;
                newValues.add(contactItem);
            } else if (contactItem.phoneNumbers.size() > 1) {
                for (int i = 0; i < contactItem.phoneNumbers.size(); i++) {
                    // The contains check keeps a contact from being added once per matching
                    // number.
                    if (((String) contactItem.phoneNumbers.get(i)).contains(keyword) && !newValues.contains(contactItem)) {
                        contactItem.matchType = 9;
                        newValues.add(contactItem);
                    }
                }
            }
        }
        // Collections.sort is stable, so ties keep allContacts order. For example, type-3 hits all
        // have matchIndex 0 and keep their original order.
        Collections.sort(newValues, new SearchResultComparator(this));
        results.values = newValues;
        results.count = newValues.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Cleared even when the new list is empty, so a keyword with no hits empties the visible
        // list.
        ContactData.searchResults.clear();
        @SuppressWarnings("unchecked")
        ArrayList<KcContactItem> newValues = (ArrayList<KcContactItem>) results.values;
        if (newValues != null && newValues.size() > 0) {
            ContactData.searchResults.addAll(newValues);
        }
        // Reset before notifying, so the rebinding rows find no selected footer and no leftover
        // arrow or touch state.
        adapter.selectedPositions.clear();
        adapter.expandedPosition = -1;
        adapter.expandedState = -1;
        adapter.touchState = -1;
        adapter.listWidth = 0;
        adapter.density = 0;
		adapter.notifyDataSetChanged();
    }
}
