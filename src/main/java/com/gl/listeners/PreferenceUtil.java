/*
 * Static helpers over SharedPreferences, plus key names and shared fields for callers. Most
 * accessors read and write the private file PREFS_KC2011. The content and feedback-content methods
 * instead use the files named by ContactConstants.contentPrefsName and feedbackPrefsName, each
 * under the single key content. Every write opens an editor, changes one key and calls commit(),
 * which writes synchronously; its boolean result is ignored.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class PreferenceUtil
{
	/**
	 * isSpeakerOn and the three time fields live only in memory, not in preferences, so they
	 * return to their initial values whenever the process starts.
	 */
	public static boolean isSpeakerOn = false;
	public static long timeA = 0l;
	public static long timeB = 0l;
	public static long timeC = 0l;
	public static String keySpeakerOn = "jkey_media_speakerOn";
	public static String keyFirstAccount = "jkey_first_account";
	public static String keyRingerMode = "jkey_media_RingerMode";
	/**
	 * Builds the same data/sampleapp/ path on external storage as AppConfig.dataDirPath, but
	 * computes it separately.
	 */
	public static final String dataDirPath = Environment.getExternalStorageDirectory() + File.separator + "data" + File.separator
			+ "sampleapp" + File.separator;
	/**
	 * Starts equal to dataDirPath, but is not final, so callers can point it elsewhere later.
	 */
	public static String dataDirCopy =  dataDirPath;
	public static String keyConfigFlag = "report_configflag";
	public static String keyConfigSize = "report_configsize";
	public static ArrayList cachedList = new ArrayList();
	public static String keyLogoutButton = "islogoutbutton";
	public static String keyAdSwitch = "jkey_ad_switch";
	public static String keyPopShowTime = "jkey_pop_show_time";
	public static String keyAdCloseTime = "jkey_ad_close_time";
	public static String keyUrlHelp = "jkey_url_help";
	public static String keyUrlCharge = "jkey_url_charge";
	public static String keyUrlTariff = "jkey_url_tariff";
	public static String keyUrlFeedback = "jkey_url_fankui";
	public static String keySettingKeypadTone = "setting_keypad_tone";

	public static int getInt(Context ctx, String key, int defVal)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		// getInt throws if the key holds a value of another type. Unlike getBoolean, this method
		// does not catch that.
		return sp.getInt(key, defVal);
	}

	public static String getString(Context ctx, String key)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		// A missing key yields the empty string; getStringOrDefault lets the caller choose the
		// fallback instead.
		return sp.getString(key, "");
	}

	public static String getStringOrDefault(Context ctx, String key, String defVal)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		return sp.getString(key, defVal);
	}

	public static void clearContent(Context ctx)
	{
		SharedPreferences sp = ctx.getSharedPreferences(ContactConstants.contentPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Removes only the content key and leaves every other key in that file untouched.
		edit.remove("content");
		edit.commit();
	}

	public static void putLong(Context ctx, String key, long value)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putLong(key, value);
		edit.commit();
	}

	public static boolean getBoolean(Context ctx, String key, boolean defVal)
	{
		// If the read throws, for example because the key holds a non-boolean value, the exception
		// is swallowed and false is returned rather than defVal.
		boolean value = false;
		try
		{
			SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
			value = sp.getBoolean(key, defVal);
		}
		catch (Exception e)
		{
		}
		return value;
	}

	public static int getIntOrZero(Context ctx, String key)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		// Behaves the same as getInt(ctx, key, 0).
		return sp.getInt(key, 0);
	}

	public static String getContent(Context ctx)
	{
		SharedPreferences sp = ctx.getSharedPreferences(ContactConstants.contentPrefsName, Context.MODE_PRIVATE);
		return sp.getString("content", "");
	}

	public static void putInt(Context ctx, String key, int value)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static void putString(Context ctx, String key, String value)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, value);
		edit.commit();
	}

	public static void putBoolean(Context ctx, String key, boolean value)
	{
		SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, value);
		edit.commit();
	}

    public static long getLong(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences("PREFS_KC2011", Context.MODE_PRIVATE);
        // A missing key yields 0, so a stored 0 cannot be told apart from a missing key.
        return sp.getLong(key, 0);
    }

	public static void clearFeedbackContent(Context ctx)
	{
		SharedPreferences sp = ctx.getSharedPreferences(ContactConstants.feedbackPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.remove("content");
		// Clears the content key in the feedback file, which is separate from the content key that
		// clearContent removes.
		edit.commit();
	}

    public static void setContent(Context ctx, String value) {
        SharedPreferences sp = ctx.getSharedPreferences(ContactConstants.contentPrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Pairs with getContent and clearContent. The same key name in the feedback file holds a
        // separate value.
        edit.putString("content", value);
        edit.commit();
    }

	public static void setFeedbackContent(Context ctx, String value)
	{
		SharedPreferences sp = ctx.getSharedPreferences(ContactConstants.feedbackPrefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("content", value);
		edit.commit();
	}
}
