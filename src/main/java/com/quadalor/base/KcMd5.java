/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the digest as lower-case hex.
 */
package com.quadalor.base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class KcMd5 {
	/** Lower-case hex MD5 of the UTF-8 bytes of s. */
	public static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0..255 and %02x pads to two digits, so the 16 digest bytes always
				// give 32 characters; e.g. 0x0a gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
