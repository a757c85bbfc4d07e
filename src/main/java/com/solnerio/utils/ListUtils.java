package com.solnerio.utils;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ListUtils {

	/** Whether the whole text matches the pattern. */
	public static boolean matches(String regex, String text) {
		// The pattern is compiled anew on each call. A null text throws.
		return Pattern.matches(regex, text);
	}

	/** Whether any of the maps holds the key. */
	public static boolean containsKey(int key, List<Map<Integer, String>> maps) {
		// An empty list gives false.
		for (Map<Integer, String> map : maps) {
			if (map.containsKey(key)) {
				return true;
			}
		}
		return false;
	}
}
