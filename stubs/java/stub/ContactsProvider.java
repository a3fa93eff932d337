/*
 * Serves only the URI shapes matched in query: any other path gives an empty cursor, and
 * selection, selectionArgs and sortOrder are ignored throughout, unlike the real contacts
 * provider, which filters and sorts by them.
 */
package stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which the host
 * here does not have: keeps contacts in memory and serves what the program asks of it, the phone
 * rows (data/phones), a contact's photo (contacts/ID/photo), deleting a contact (contacts/ID) and
 * inserting one as restoring does (raw_contacts, then data rows of its name and phone number).
 * Register it under Robolectric with Robolectric.setupContentProvider(ContactsProvider.class,
 * ContactsContract.AUTHORITY).
 */
public class ContactsProvider extends ContentProvider {
	private static class Contact {
		long id;
		String name;
		byte[] photo;
		String[] numbers;
	}

	private final List<Contact> contacts = new ArrayList<Contact>();
	private long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	/** Adds a contact with its numbers (photo PNG bytes or null), as the phone's contacts app does. */
	public synchronized long add(String name, byte[] photo, String... numbers) {
		Contact c = new Contact();
		c.id = nextId++;
		c.name = name;
		c.photo = photo;
		c.numbers = numbers;
		contacts.add(c);
		changed();
		return c.id;
	}

	private void changed() {
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<String> path = uri.getPathSegments();
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Contact c : contacts) {
			if (path.size() == 2 && path.get(0).equals("data") && path.get(1).equals("phones")) {
				for (String number : c.numbers) {
					Object[] row = new Object[projection.length];
					for (int i = 0; i < projection.length; i++) {
						row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? c.id
								: projection[i].equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? c.name
										: projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? number
												: null;
					}
					cursor.addRow(row);
				}
			} else if (path.size() == 3 && path.get(2).equals("photo") && path.get(1).equals(String.valueOf(c.id))
					&& c.photo != null) {
				cursor.addRow(new Object[] { c.photo });
			}
		}
		return cursor;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		List<String> path = uri.getPathSegments();
		int deleted = 0;
		for (int i = contacts.size() - 1; i >= 0; i--) {
			if (path.size() == 2 && path.get(0).equals("contacts") && path.get(1).equals(String.valueOf(contacts.get(i).id))) {
				contacts.remove(i);
				deleted++;
			}
		}
		if (deleted > 0) {
			changed();
		}
		return deleted;
	}

	@Override
	public String getType(Uri uri) {
		// Returns null for every URI, whereas the real provider returns the contacts MIME types.
		return null;
	}

	/** A raw contact becomes a contact of the same id; a data row sets its name or adds a number. */
	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		if (uri.getPathSegments().get(0).equals("raw_contacts")) {
			// The values of a raw_contacts insert are ignored here; the new contact starts with no
			// name and no numbers.
			return ContentUris.withAppendedId(uri, add(null, null));
		}
		for (Contact c : contacts) {
			if (values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) == c.id) {
				if (values.getAsString(ContactsContract.Data.MIMETYPE)
						.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
					c.name = values.getAsString(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
				} else {
					c.numbers = Arrays.copyOf(c.numbers, c.numbers.length + 1);
					c.numbers[c.numbers.length - 1] = values.getAsString(ContactsContract.CommonDataKinds.Phone.NUMBER);
				}
			}
		}
		changed();
		return ContentUris.withAppendedId(uri, nextId++);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Always throws, whereas the real contacts provider applies updates.
		throw new UnsupportedOperationException("the program edits through the phone's contacts app");
	}
}
