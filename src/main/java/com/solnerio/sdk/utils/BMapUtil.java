package com.solnerio.sdk.utils;

import android.os.Environment;

public class BMapUtil {
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
