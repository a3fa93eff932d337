/*
 * Filters the shared ContactData.allContacts by a digit keyword for a contacts-list adapter and
 * ranks the hits. performFiltering tags each hit with the tier it matched in and where, then sorts
 * with FilterResultComparator. When nothing matches it returns two action entries instead, and
 * publishResults passes the list to setData and refreshes. The match fields are written on the
 * shared contact objects, so a later run of this or SearchResultFilter overwrites them.
 */
package com.gl.listeners;

import android.widget.Filter;

import com.guoling.base.item.KcContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class ContactFilter extends Filter {
    final ContactListAdapter adapter;

    ContactFilter(ContactListAdapter contactListAdapter) {
        this.adapter = contactListAdapter;
    }

    /**
     * Android's Filter calls this on a worker thread and delivers its result to publishResults on
     * the UI thread.
     */
    @Override
    protected Filter.FilterResults performFiltering(CharSequence prefix) {
        FilterResults results = new FilterResults();
        ArrayList<KcContactItem> newValues = new ArrayList<KcContactItem>();
        String keyword = prefix.toString();
        Iterator<KcContactItem> iterator = ContactData.allContacts.iterator();
        while (iterator.hasNext()) {
            KcContactItem contactItem = iterator.next();
            // searchKey and matchIndex are reset on every contact, matched or not, so no index
            // from an earlier keyword survives. matchType is only written on a hit.
            contactItem.searchKey = keyword;
            contactItem.matchIndex = 0;
            // Tiers are tested in order and the first hit wins: 0 exact pinyin digits, 1
            // pinyin-digit substring with its start index, 2 initials substring, 3 primary number,
            // 9 any number of a multi-number contact. Example: keyword "64" against pinyinDigits
            // "7464" gives type 1 with matchIndex 2.
            if (contactItem.pinyinDigits.equals(keyword) && !newValues.contains(contactItem)) {
                contactItem.matchType = 0;
                newValues.add(contactItem);
            } else if (contactItem.pinyinDigits.contains(keyword) && !newValues.contains(contactItem)) {
                contactItem.matchType = 1;
                contactItem.matchIndex = contactItem.pinyinDigits.indexOf(keyword);
                newValues.add(contactItem);
            } else if (contactItem.initialsDigits.contains(keyword) && !newValues.contains(contactItem)) {
                // This branch is reached only when pinyinDigits lacked the keyword, so the keyword
                // is non-empty and chars[0] exists. The item is added only if that first digit
                // also occurs in pinyinDigits.
                char[] pynames = contactItem.pinyinDigits.toCharArray();
                char[] chars = keyword.toCharArray();
                for (char character : pynames) {
                    // The contains check stops the item being added again when the first digit
                    // occurs several times in pinyinDigits.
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
                    if (((String) contactItem.phoneNumbers.get(i)).contains(keyword) && !newValues.contains(contactItem)) {
                        contactItem.matchType = 9;
                        newValues.add(contactItem);
                    }
                }
            }
        }
        // Sorting by matchType, then matchIndex, puts exact matches first and earlier substring
        // hits ahead of later ones. Collections.sort is stable, so ties keep allContacts order.
        Collections.sort(newValues, new FilterResultComparator(this));
        // No match: offer two action entries carrying the typed text
        if (newValues.size() <= 0) {
            // Downstream listeners recognise these entries only by matchType -10 and their
            // displayName label. They are added after sorting, so add-to-contacts always comes
            // first.
            KcContactItem addToContactsItem = new KcContactItem();
            addToContactsItem.displayName = ContactConstants.addToContactsLabel;
            addToContactsItem.name = ContactConstants.newContactLabel;
            addToContactsItem.matchType = -10;
            addToContactsItem.searchKey = keyword;
            addToContactsItem.matchText = keyword;
            newValues.add(addToContactsItem);
            KcContactItem addToTalkItem = new KcContactItem();
            addToTalkItem.displayName = ContactConstants.addToTalkLabel;
            addToTalkItem.name = ContactConstants.existingContactLabel;
            addToTalkItem.matchType = -10;
            addToTalkItem.searchKey = keyword;
            addToTalkItem.matchText = keyword;
            newValues.add(addToTalkItem);
        }
        results.values = newValues;
        results.count = newValues.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        @SuppressWarnings("unchecked")
        ArrayList<KcContactItem> newValues = (ArrayList<KcContactItem>) results.values;
        // performFiltering always returns at least the two action entries, so in practice setData
        // always receives a non-empty list.
        if (newValues != null && newValues.size() > 0) {
            adapter.setData(newValues, -1);
        }
        // The list refreshes even when no data was set.
        adapter.notifyDataSetChanged();
    }
}
