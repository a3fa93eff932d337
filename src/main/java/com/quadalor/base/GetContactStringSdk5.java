/*
 * Reads one row per phone number from the Phone table, merges the rows of one contact id into one
 * KcContactItem, then sorts the items by pinyin. Without a cursor the result is an empty list.
 */
package com.quadalor.base;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The contacts loader for the phone's ContactsContract provider.
 */
public class GetContactStringSdk5 extends GetContactStringAbstract {
	@Override
	public ArrayList<KcContactItem> getContacts(Context context) {
		Map<String, KcContactItem> contacts = new LinkedHashMap<String, KcContactItem>();
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				// Dashes and spaces are removed, so "138 0013-8000" is stored as "13800138000".
				String number = cursor.getString(2).replaceAll("[- ]", "");
				KcContactItem item = contacts.get(id);
				// The first row of a contact sets its name, main number, place, photo and search
				// keys; later rows only add numbers.
				if (item == null) {
					item = new KcContactItem();
					item.mContactId = id;
					// A contact without a display name is named by its number, so setPinyin still
					// gets text.
					item.mContactName = cursor.getString(1) == null ? number : cursor.getString(1);
					item.mContactPhoneNumber = number;
					item.mContactBelongTo = KcLocalNameFinder.findLocalName(number, false, context);
					InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
							ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)));
					item.mContactUserHeader = photo == null ? null : BitmapFactory.decodeStream(photo);
					setPinyin(item);
					contacts.put(id, item);
				}
				// Every row, the first included, adds its number and place at the same index of
				// the two lists.
				item.phoneNumList.add(number);
				item.localNameList.add(KcLocalNameFinder.findLocalName(number, false, context));
			}
			cursor.close();
		}
		ArrayList<KcContactItem> list = new ArrayList<KcContactItem>(contacts.values());
		Collections.sort(list, new Comparator<KcContactItem>() {
			@Override
			public int compare(KcContactItem a, KcContactItem b) {
				// Plain String order of the lowercase pinyin, with digits sorting before letters.
				return a.mContactPY.compareTo(b.mContactPY);
			}
		});
		return list;
	}
}
