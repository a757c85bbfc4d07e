// Stands in for the chat core library.
package com.meilele.core.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class HashUtils {
	/** Hex MD5 of the text, 32 characters. */
	public static String hash(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
