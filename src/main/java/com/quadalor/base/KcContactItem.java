/*
 * GetContactStringSdk5 fills it: mContactPhoneNumber and mContactBelongTo hold the first number
 * read and its place, while phoneNumList and localNameList hold every number and its place at
 * matching indexes.
 */
package com.quadalor.base;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** A phone contact, with its name's pinyin and their T9 digits for the search. */
public class KcContactItem {
	public String mContactName;
	public String mContactId;
	public String mContactPhoneNumber;
	public String mContactBelongTo;
	public String mContactPY;
	public String mContactFirstUpper;
	public String mContactPYToNumber;
	public String mContactFirstUpperToNumber;
	public String mInput;
	public Bitmap mContactUserHeader;
	public ArrayList<String> phoneNumList = new ArrayList<String>();
	public ArrayList<String> localNameList = new ArrayList<String>();
	public int mIndex;
	public int mMatchIndex;
	public boolean isSelect;
}
