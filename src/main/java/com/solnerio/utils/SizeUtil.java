/*
 * Converts sp and dp to whole pixels using the display metrics of the context's resources.
 */
package com.solnerio.utils;

import android.content.Context;
import android.util.TypedValue;

/** Text sizes in pixels. */
public class SizeUtil {

	/** Scaled pixels (sp) to pixels. */
	public static int toPx(float sp, Context context) {
		// The cast truncates: 13sp at scale 1.5 is 19.5, which gives 19.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	public static int toPixels(float sp, Context context) {
		return toPx(sp, context);
	}

	public static int dpToPx(int dp, Context context) {
		// Uses density only, not the user's font scale.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
