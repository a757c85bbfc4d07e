package com.solnerio.utils;

import java.io.File;
import java.util.Locale;

/** Sizes, size texts and deletion of the cache folders and files. */
public class CacheFileUtils {

	/** Bytes of a file, or of all files under a folder; 0 when it does not exist. */
	public static long getFileSize(File file) {
		// listFiles returns null for a plain file and for a missing path. Both fall to length(),
		// which is 0 when the path does not exist.
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}

	/** For example 512 gives "512B", 1536 gives "1.50KB", 3145728 gives "3.00MB". */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = {"KB", "MB", "GB"};
		double value = size / 1024.0;
		int i = 0;
		// Stops at GB, so 2^40 bytes gives "1024.00GB".
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[i]);
	}

	/** Deletes a file, or a folder with everything in it. */
	public static void delete(File file) {
		deleteFiles(file);
		// Children go first, since File.delete does not remove a folder that still has entries.
		file.delete();
	}

	/** Deletes everything inside a folder and keeps the folder. */
	public static void deleteFiles(File dir) {
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
	}

	public static void clearDirectory(File dir) {
		deleteFiles(dir);
	}
}
