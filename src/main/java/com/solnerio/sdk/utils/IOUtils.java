package com.solnerio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/** Bitmaps as Base64 text of their PNG bytes (chat avatars). */
public class IOUtils {
	public static String bitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** null when text is null or not an image. */
	public static Bitmap base64ToBitmap(String text) {
		if (text == null)
			return null;
		byte[] bytes = Base64.decode(text, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
