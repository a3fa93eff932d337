/*
 * The checked exception of the json.me wrappers, carrying org.json's message.
 */
package com.quadalor.json.me;

/** A JSON text that does not parse, or a key that is missing or of another type. */
public class JSONException extends Exception {
	public JSONException(String message) {
		super(message);
	}
}
