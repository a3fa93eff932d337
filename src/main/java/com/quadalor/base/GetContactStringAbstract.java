/*
 * setPinyin derives a contact's search keys from its name, and toT9 turns its pinyin and initials
 * into keypad digits; InitialGetContact always returns a GetContactStringSdk5.
 */
package com.quadalor.base;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

import java.util.ArrayList;

/**
 * Reads the phone's contacts into KcContactItems with the name's pinyin, its first letters and
 * their T9 digits. InitialGetContact gives the loader for the phone's contacts API.
 */
public abstract class GetContactStringAbstract {
	/**
	 * Index 0 to 25 holds the digit of a to z, so z at index 25 gives 9.
	 */
	private static final String T9 = "22233344455566677778889999";
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		// Lowercase readings are needed because toT9 maps only a to z.
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static GetContactStringAbstract InitialGetContact() {
		return new GetContactStringSdk5();
	}

	/** The contacts that have a number, sorted by pinyin. */
	public abstract ArrayList<KcContactItem> getContacts(Context context);

	/** Sets the item's pinyin (mContactPY), first letters (mContactFirstUpper) and their T9 digits. */
	protected static void setPinyin(KcContactItem item) {
		StringBuilder py = new StringBuilder();
		StringBuilder first = new StringBuilder();
		// wordStart is true where an initial may begin: at the start, after a character with a
		// reading, and after any other non-ASCII-alphanumeric character. Example: "Li Lei" gives
		// pinyin "lilei", initials "ll" shown as "LL", and digits "54534" and "55".
		boolean wordStart = true;
		for (char c : item.mContactName.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception e) {
				CustomLog.i("GetContactStringAbstract", e.toString());
			}
			// A character with readings adds only its first reading, and that reading's first
			// letter as an initial.
			if (readings != null && readings.length > 0) {
				py.append(readings[0]);
				first.append(readings[0].charAt(0));
				wordStart = true;
			} else if (Character.isLetterOrDigit(c) && c < 128) {
				// An ASCII letter or digit is kept in lowercase; anything else, such as a space,
				// adds nothing but starts a new word.
				py.append(Character.toLowerCase(c));
				if (wordStart) {
					first.append(Character.toLowerCase(c));
				}
				wordStart = false;
			} else {
				wordStart = true;
			}
		}
		item.mContactPY = py.toString();
		item.mContactFirstUpper = first.toString().toUpperCase();
		item.mContactPYToNumber = toT9(item.mContactPY);
		// The lowercase initials are mapped, since toT9 leaves uppercase letters unchanged.
		item.mContactFirstUpperToNumber = toT9(first.toString());
	}

	/** The T9 digits of letters and digits. */
	static String toT9(String s) {
		StringBuilder digits = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Anything outside a to z, digits included, is copied unchanged.
			digits.append(c >= 'a' && c <= 'z' ? T9.charAt(c - 'a') : c);
		}
		return digits.toString();
	}
}
