package com.solnerio.sdk.utils;

import android.os.Environment;

public class MultimediaUtil {
	/** Folder of recorded voice messages, directly on the external storage. */
	public static final String MEDIAPATH = Environment.getExternalStorageDirectory().getPath() + "/mll_voice";
}
