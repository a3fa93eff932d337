/*
 * Groups the calls of one number; KcCoreService inserts each new call at index 0, so getFirst
 * yields the newest call, whose number identifies the group.
 */
package com.quadalor.base;

import java.util.ArrayList;
import java.util.List;

/** The calls of one number, newest first. */
public class KcCallLogListItem {
	private final List<KcCallLogItem> childs = new ArrayList<KcCallLogItem>();
	private String localName;

	public KcCallLogItem getFirst() {
		return childs.isEmpty() ? null : childs.get(0);
	}

	public String getLocalName() {
		return localName;
	}

	public void setLocalName(String localName) {
		this.localName = localName;
	}

	public List getChilds() {
		return childs;
	}
}
