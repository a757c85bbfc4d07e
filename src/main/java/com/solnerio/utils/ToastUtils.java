package com.solnerio.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastUtils {

	/**
	 * Uses the context as given; pass a context that outlives the toast.
	 */
	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A short toast at the given gravity, for example Gravity.CENTER. */
	public static void show(Context context, String text, int gravity) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		// Zero offsets put the toast exactly at the gravity position.
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}

	public static void showToast(Context context, String text) {
		show(context, text);
	}
}
