/*
 * A static wrapper over one private SharedPreferences file named "settings". Each call looks the
 * file up by name, and writes use apply(), which returns at once and saves in the background.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (saved phone number, city, version, first-run flags) in one preferences
 * file, which logging out clears.
 */
public class PrefsUtil {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value, Context context) {
		// Setters take (key, value, context), while getters take (context, key, default).
		prefs(context).edit().putString(key, value).apply();
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static String getPref(Context context, String key, String defValue) {
		// Same as getString.
		return getString(context, key, defValue);
	}

	public static void putInt(String key, int value, Context context) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void clear(Context context) {
		// Removes every key in the file.
		prefs(context).edit().clear().apply();
	}
}
