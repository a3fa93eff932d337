/*
 * Gives the short names i and v, passing tag and message on to Logger's info and verbose.
 */
package com.quadalor.base;

import com.gl.listeners.Logger;

/**
 * The program's log calls, written through Logger.
 */
public class CustomLog extends Logger {
	public static void i(String tag, String msg) {
		info(tag, msg);
	}

	public static void v(String tag, String msg) {
		verbose(tag, msg);
	}
}
