/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes. A static
 * block fills a 128-entry decode table mapping each alphabet character to its 6-bit value and
 * every other code to -1. decode strips spaces, tabs and line breaks in place and requires a
 * multiple of four characters. It decodes every full group but the last, then handles the last
 * group with zero, one or two pads. Null or invalid input yields null; empty input yields an empty
 * array.
 */
package com.gl.listeners;

/**
 * Base64 解码(Decode)处理类
 */
public final class Base64 {
	/**
	 * Indexed by character code; isBase64Char relies on -1 marking characters outside the
	 * alphabet.
	 */
	private static final byte[] DECODE_TABLE = new byte[128];

	private static final char[] ENCODE_TABLE = new char[64];

	static {
		int i;
		int j;

		for (i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}

		for (i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}

		for (i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}

		for (i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}

		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (char) ('A' + i);
		}

		for (i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (char) ('a' + j);
		}

		for (i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (char) ('0' + j);
		}

		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Removes all whitespace from an array of characters, in place
	 * 
	 * @param chars
	 *            The characters to clean
	 * @return The number of characters left at the start of the array
	 */
	private static int stripWhitespace(char chars[]) {
		int chars_pos = 0;
		int chars_size = 0;
		if (chars != null) {
			char[] source = chars;
			int length = source.length;
			int j = 0;
			while (j < length) {
				// Compacts in place: each kept char moves to index chars_size, which never passes
				// j, so no unread char is overwritten; "ab c" leaves "abc" in the first three
				// slots and returns 3.
				if (!isWhitespace(source[j])) {
					chars_pos = chars_size + 1;
					chars[chars_size] = source[j];
				} else {
					chars_pos = chars_size;
				}

				j++;
				chars_size = chars_pos;
			}

		}
		return chars_size;

	}

	private static boolean isWhitespace(char aChar) {
		return aChar == ' ' || aChar == '\r' || aChar == '\n' || aChar == '\t';
	}

	/**
	 * Decodes a String containing characters in the Base64 alphabet.
	 * 
	 * @param pArray
	 *            A string containing Base64 character data
	 * @return a byte array containing binary data, or null if the data is
	 *         not valid Base64
	 */
	public static byte[] decode(String pArray) {
		/*
		 * Check for null and return null In case the pArray is null, just
		 * return null
		 */
		byte[] decodedBytes = null;
		if (pArray != null) {
			/*
			 * 1) Turn it into a char array 2) Remove any whitespace
			 */
			char[] charArray = pArray.toCharArray();
			int inCharCount = stripWhitespace(charArray);

			// Only non-whitespace characters count, so "QQ==\n" passes as 4.
			if (inCharCount % 4 != 0) {
				/*
				 * The number of Base64 characters is not a multiple of 4. In
				 * this case the Base64 string is not properly padded.
				 */
				return decodedBytes;
			}

			if (inCharCount == 0) {
				/* An empty string is a special case and is always allowed. */
				return new byte[] {};
			}

			int quadruplets = inCharCount / 4;
			// Sized for full groups; when the last group is padded, a shorter copy is returned
			// instead of this buffer.
			byte[] buffer = new byte[3 * quadruplets];
			int charIndex = 0;
			int byteCount = 0;
			int i;
			// Stops one group early, because only the final group may carry padding.
			for (i = 0; i < quadruplets - 1; i++) {
				char c1 = charArray[charIndex++];
				if (!isBase64Char(c1)) {
					return decodedBytes;
				}
				char c2 = charArray[charIndex++];
				if (!isBase64Char(c2)) {
					return decodedBytes;
				}

				char c3 = charArray[charIndex++];
				if (!isBase64Char(c3)) {
					return decodedBytes;
				}

				char c4 = charArray[charIndex++];
				if (!isBase64Char(c4)) {
					return decodedBytes;
				}
				byte b1 = DECODE_TABLE[c1];
				byte b2 = DECODE_TABLE[c2];
				byte b3 = DECODE_TABLE[c3];
				byte b4 = DECODE_TABLE[c4];
				// Packs four 6-bit values into three bytes: "TWFu" gives 19, 22, 5, 46, which
				// become bytes 77, 97, 110.
				buffer[byteCount++] = (byte) (b1 << 2 | b2 >> 4);
				buffer[byteCount++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
				buffer[byteCount++] = (byte) (b3 << 6 | b4);
			}

			// Handle the last four characters which constitute the end of the
			// data.

			char c1 = charArray[charIndex++];
			if (!isBase64Char(c1)) {
				return decodedBytes;
			}
			char c2 = charArray[charIndex++];
			if (!isBase64Char(c2)) {
				return decodedBytes;
			}

			byte b1 = DECODE_TABLE[c1];
			byte b2 = DECODE_TABLE[c2];

			char c3 = charArray[charIndex++];
			char c4 = charArray[charIndex++];
			// Padding is accepted only as "xx==" or "xxx="; a pad followed by a data character,
			// such as "xx=x", falls to the invalid branch.
			if (!isBase64Char(c3) || !isBase64Char(c4)) {
				// Check if they are PAD characters
				if (isPadding(c3) && isPadding(c4)) { // two PAD e.g. 3c[Pad]
					// With two pads only the top 2 bits of c2 reach the output: "QQ==" gives 16,
					// 16, whose low bits are 0, so the result is the single byte 65.
					if ((b2 & 0xf) != 0) // last 4 bits should be zero
					{
						return decodedBytes;
					}
					byte[] tmp = new byte[byteCount + 1];
					System.arraycopy(buffer, 0, tmp, 0, byteCount);
					tmp[byteCount] = (byte) (b1 << 2 | b2 >> 4);
					return tmp;
				} else if (isBase64Char(c3) && isPadding(c4)) { // one PAD e.g.4c[Pad]
					byte b3 = DECODE_TABLE[c3];
					// With one pad only 16 bits are encoded, so the low 2 bits of c3 must be zero.
					if ((b3 & 3) != 0) { // last 2 bits should be zero
						return decodedBytes;
					}
					byte[] tmp = new byte[byteCount + 2];
					System.arraycopy(buffer, 0, tmp, 0, byteCount);
					tmp[byteCount] = (byte) (b1 << 2 | b2 >> 4);
					tmp[byteCount + 1] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
					return tmp;
				} else {
					// An invalid block of four
					return decodedBytes;
				}
			}
			// Decode the last block normally
			byte b3 = DECODE_TABLE[c3];
			byte b4 = DECODE_TABLE[c4];
			buffer[byteCount++] = (byte) (b1 << 2 | b2 >> 4);
			buffer[byteCount++] = (byte) ((b2 & 0xf) << 4 | b3 >> 2 & 0xf);
			buffer[byteCount++] = (byte) (b3 << 6 | b4);
			decodedBytes = buffer;
		}
		return decodedBytes;
	}

	private static boolean isPadding(char octect) {
		return octect == '=';
	}

	private static boolean isBase64Char(char octect) {
		// The < 128 test keeps non-ASCII characters from indexing past the table.
		return octect < 128 && DECODE_TABLE[octect] != -1;
	}

}
