package com.solnerio.utils;

import android.util.Base64;

/** Encodes file bytes for an upload form field. */
public class ByteEncoder {

	public static String encode(byte[] bytes) {
		// NO_WRAP leaves out the line breaks, so the form value stays on one line.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
