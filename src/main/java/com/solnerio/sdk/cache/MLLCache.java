package com.solnerio.sdk.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * File cache under the app's cache folder: one file per key holding its expiry time and the
 * serialized value, so entries outlive the process and an expired entry reads as absent.
 */
public class MLLCache {
	private final File dir;

	private MLLCache(File dir) {
		this.dir = dir;
		dir.mkdirs();
	}

	public static MLLCache get(Context context) {
		return get(context, "MLLCache");
	}

	public static MLLCache get(Context context, String cacheName) {
		// A new instance on every call; instances with the same name share one folder and its
		// files.
		return new MLLCache(new File(context.getCacheDir(), cacheName));
	}

	private File file(String key) {
		// Files are named by the key's hashCode, so keys with equal hashes share a file: "Aa" and
		// "BB" are both 2112.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	/** Kept until removed. */
	public void put(String key, Serializable value) {
		put(key, value, -1);
	}

	/** Kept for saveTime seconds; a negative time keeps it until removed. */
	public void put(String key, Serializable value, int saveTime) {
		// For saveTime 86400, the deadline is now + 86,400,000 ms. The 1000L keeps the product a
		// long, so large times don't overflow int.
		long deadline = saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L;
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeLong(deadline);
			out.writeObject(value);
		} catch (Exception e) {
			// A failed write deletes the file, so a half-written entry is never read later.
			remove(key);
		}
	}

	/** The value, or null when absent, expired (then deleted) or unreadable. */
	public Object getAsObject(String key) {
		File f = file(key);
		if (!f.exists())
			return null;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			// The deadline is read before the value; an entry is live up to and including its
			// deadline millisecond.
			if (System.currentTimeMillis() <= in.readLong())
				return in.readObject();
		} catch (Exception e) {
			// unreadable: dropped below
		}
		// Reached for expired and unreadable entries alike.
		f.delete();
		return null;
	}

	public String getAsString(String key) {
		// Throws ClassCastException when the stored value isn't a String.
		return (String) getAsObject(key);
	}

	public void remove(String key) {
		file(key).delete();
	}
}
