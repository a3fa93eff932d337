/*
 * Keeps static state shared across the process: the labels of the two no-match search rows, the
 * contact search results, call and push flags, and a log of user actions.
 */
package com.quadalor.base;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide state shared by the screens.
 */
public class Resource {
	public static final String CREATE_CONTACT = "新建联系人";
	public static final String ADD_CURRENT_CONTACT = "添加到已有联系人";
	public static ArrayList<KcContactItem> SEARCH_LIST = new ArrayList<KcContactItem>();
	/** Action code of the call being placed (1027 from the call log, 1028 from contact details). */
	public static int phonecalltype = 0;
	public static boolean isConnectPush = false;
	/** The user actions recorded since the last upload, as {"code":..,"value":..} objects. */
	public static JSONArray allJsonArrayObject = new JSONArray();

	/**
	 * Synchronized so that appends from several threads add whole entries in turn; on a
	 * JSONException the action is only logged and dropped.
	 */
	public static synchronized void appendJsonAction(int code, long value) {
		try {
			allJsonArrayObject.put(new JSONObject().put("code", code).put("value", value));
		} catch (JSONException e) {
			CustomLog.i("Resource", e.getMessage());
		}
	}
}
