/*
 * Wraps an org.json array so that parse and access errors surface as this package's checked
 * JSONException.
 */
package com.quadalor.json.me;

/**
 * The program's JSON array, backed by the platform's org.json. Objects in it come back as
 * com.quadalor.json.me.JSONObject.
 */
public class JSONArray {
	private final org.json.JSONArray json;

	public JSONArray(String source) throws JSONException {
		try {
			json = new org.json.JSONArray(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public int length() {
		return json.length();
	}

	public Object get(int index) throws JSONException {
		try {
			Object value = json.get(index);
			// A nested object is wrapped anew on each get, so callers never receive an org.json
			// JSONObject; other values come back unwrapped.
			return value instanceof org.json.JSONObject ? new JSONObject((org.json.JSONObject) value) : value;
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}
}
