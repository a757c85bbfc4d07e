/*
 * Provides a device identifier and display metrics. getDeviceId2 builds an id with the prefix
 * "al_" once and caches it for the life of the process. getDisplayMetrics2 reads metrics from the
 * context, or from the system resources when no context is given.
 */
package com.solnerio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceInfoUtils {

	/**
	 * Once this is set, every later call returns it without reading the device again.
	 */
	private static String cachedDeviceId;

	public static String getDeviceId2(Context context) {
		if (cachedDeviceId != null) return cachedDeviceId;
		String imei = null;
		// The IMEI is read only when READ_PHONE_STATE is granted; otherwise it stays null and is
		// skipped below.
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
				== PackageManager.PERMISSION_GRANTED) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		}
		String android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String serial = android.os.Build.SERIAL;
		// The order of choice is the build serial unless it is empty or "unknown", then the IMEI,
		// then ANDROID_ID; for example, serial "unknown" with no permission gives "al_" plus
		// ANDROID_ID.
		if (!TextUtils.isEmpty(serial) && !"unknown".equals(serial)) {
			cachedDeviceId = "al_" + serial;
		} else if (!TextUtils.isEmpty(imei)) {
			cachedDeviceId = "al_" + imei;
		} else {
			cachedDeviceId = "al_" + android_id;
		}
		return cachedDeviceId;
	}

	public static DisplayMetrics getDisplayMetrics2(Context context){
		DisplayMetrics metric;
		Resources resources;
		if (null == context) {
			resources = Resources.getSystem();
		}else{
			resources = context.getResources();
		}
		metric = resources.getDisplayMetrics();
		return metric;
	}
}
