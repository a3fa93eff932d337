/*
 * Wraps an org.json object and turns every org.json exception into this package's JSONException
 * with the same message, so one checked exception covers parsing and lookups.
 */
package com.quadalor.json.me;

/**
 * The program's JSON object, backed by the platform's org.json.
 */
public class JSONObject {
	final org.json.JSONObject json;

	/**
	 * Package-private: JSONArray.get uses it to wrap an already parsed object without parsing it
	 * again.
	 */
	JSONObject(org.json.JSONObject json) {
		this.json = json;
	}

	public JSONObject(String source) throws JSONException {
		try {
			json = new org.json.JSONObject(source);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String getString(String key) throws JSONException {
		try {
			return json.getString(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * A missing key, or a value org.json cannot read as a number, throws JSONException.
	 */
	public int getInt(String key) throws JSONException {
		try {
			return json.getInt(key);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		try {
			// Each call makes a new wrapper around the nested object.
			return new JSONObject(json.getJSONObject(key));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
