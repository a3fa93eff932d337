/*
 * Holds one process-wide HashMap in a public static field. It starts as null, so it must be
 * assigned before anything reads it.
 */
package com.gl.listeners;

import java.util.HashMap;

public class QueryCache {
	
	 public static HashMap cache=null;

}
