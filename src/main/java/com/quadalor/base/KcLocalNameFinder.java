/*
 * Loads the data on the first lookup and keeps it in the static places for all later ones; being
 * synchronized, only one thread loads. A failed load leaves places null, so every later lookup
 * tries again and may wait out the timeouts.
 */
package com.quadalor.base;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the place of a phone number in the number-location data (lines "prefix,place": mobile
 * number prefixes and area codes), fetched once from the address in the preference
 * DfinePhoneNumberUrl and kept in the app's files.
 */
public class KcLocalNameFinder {
	private static final String DATA_FILE = "PhoneNumberQuery.dat";
	private static Map<String, String> places;

	/** The place of the number, or "" when it is unknown or the data cannot be had. */
	public static synchronized String findLocalName(String number, boolean unused, Context context) {
		if (places == null) {
			places = load(context);
		}
		if (places == null || number == null) {
			return "";
		}
		// Only digits are kept, and a leading 86 is dropped from 13-digit numbers: "+86
		// 138-0013-8000" becomes "13800138000".
		String n = number.replaceAll("\\D", "");
		if (n.startsWith("86") && n.length() == 13) {
			n = n.substring(2);
		}
		// The longest known prefix wins, from 7 digits down to 3: for 01012345678, "0101234" is
		// tried first and "010" last. A number under 3 digits matches nothing.
		for (int len = Math.min(7, n.length()); len >= 3; len--) {
			String place = places.get(n.substring(0, len));
			if (place != null) {
				return place;
			}
		}
		return "";
	}

	private static Map<String, String> load(Context context) {
		File file = new File(context.getFilesDir(), DATA_FILE);
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(KcUserConfig.getDataString(context,
						KcUserConfig.JKey_PhoneNumberUrl)).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(10000);
				InputStream in = conn.getInputStream();
				// The download goes to a .part file that is renamed only once it is complete, so a
				// broken download never becomes the data file.
				File part = new File(file.getPath() + ".part");
				FileOutputStream out = new FileOutputStream(part);
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					out.write(b, 0, n);
				}
				out.close();
				in.close();
				part.renameTo(file);
			}
			Map<String, String> map = new HashMap<String, String>();
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				int comma = line.indexOf(',');
				// Split at the first comma, so a place may contain commas. Lines with no prefix
				// before a comma are skipped, and a repeated prefix keeps its last place.
				if (comma > 0) {
					map.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
				}
			}
			reader.close();
			return map;
		} catch (Exception e) {
			CustomLog.i("KcLocalNameFinder", "no number-location data: " + e);
			return null;
		}
	}
}
