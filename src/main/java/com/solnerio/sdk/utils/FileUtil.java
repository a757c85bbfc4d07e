package com.solnerio.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Pictures saved to mll/image/ on the external storage. */
public class FileUtil {
	public String getPicpath() {
		return Environment.getExternalStorageDirectory().getPath() + "/mll/image/";
	}

	/** Writes bitmap as PNG or, for other names, JPEG; returns the file, or null when it fails. */
	public File writeSDFromInput(Context context, String fileName, Bitmap bitmap) {
		File file = new File(getPicpath(), fileName);
		file.getParentFile().mkdirs();
		Bitmap.CompressFormat format = fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 100, out);
			return file;
		} catch (Exception e) {
			return null;
		}
	}
}
