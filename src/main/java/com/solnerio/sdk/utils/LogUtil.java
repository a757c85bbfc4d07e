package com.solnerio.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Logs in debuggable builds, and in release builds only where show is true.
 */
public class LogUtil {
	private static boolean on(Context context, boolean show) {
		return show || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static void d(Context context, String tag, String msg, boolean show) {
		if (on(context, show))
			Log.d(tag, msg);
	}

	public static void i(Context context, String tag, String msg, boolean show) {
		if (on(context, show))
			Log.i(tag, msg);
	}
}
