/*
 * Keeps the default SharedPreferences in a static field and wraps typed reads and writes; a
 * missing key reads as null, false or 0 unless a default is given.
 */
package com.jalviren.androidutils.IO;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default SharedPreferences. getInstance binds it and must run (at
 * init) before any get or put.
 */
public class SharedPreferencesLoader {

	private static SharedPreferences preferences;

	public static void getInstance(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static String getString(String key) {
		return preferences.getString(key, null);
	}

	public static void putString(String key, String value) {
		// commit writes to disk before it returns, so a following read or process exit sees the
		// value; on the main thread it blocks for the write.
		preferences.edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public static void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

}
