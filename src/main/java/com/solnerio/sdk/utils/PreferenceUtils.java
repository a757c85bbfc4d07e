package com.solnerio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String settings in the preference file fileName, or the app's default one when it is null.
 */
public class PreferenceUtils {
	private static SharedPreferences prefs(Context context, String fileName) {
		return fileName == null ? PreferenceManager.getDefaultSharedPreferences(context)
				: context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void saveData(Context context, String key, String fileName, String value) {
		prefs(context, fileName).edit().putString(key, value).apply();
	}

	/** null when never saved. */
	public static String getStringData(Context context, String key, String fileName) {
		return prefs(context, fileName).getString(key, null);
	}
}
