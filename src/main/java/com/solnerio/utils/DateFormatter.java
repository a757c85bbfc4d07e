package com.solnerio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Times in milliseconds: the current time, the spans that bound the collect-list groups, and
 * date and time texts of a millisecond string.
 */
public class DateFormatter {

	/**
	 * 86,400,000 ms. Kept as a long so that days * DAY cannot overflow int.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static long getCurrentMillis() {
		return System.currentTimeMillis();
	}

	/** Milliseconds since midnight today. */
	public static long todayElapsed() {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return now - c.getTimeInMillis();
	}

	/** Milliseconds since midnight of the day the given number of days back. */
	public static long daysElapsed(int days) {
		// daysElapsed(1) at 10:00 gives 34 hours, the span back to midnight yesterday.
		return todayElapsed() + days * DAY;
	}

	public static long getWeekMillis() {
		return 7 * DAY;
	}

	/** Length of the span from the same time the given number of months back until now. */
	public static long getMonthsMillis(int months) {
		Calendar c = Calendar.getInstance();
		long now = c.getTimeInMillis();
		// Calendar clamps the day. Going back from the 31st into a 30-day month lands on its 30th,
		// so the span's length varies.
		c.add(Calendar.MONTH, -months);
		return now - c.getTimeInMillis();
	}

	/** "yyyy-MM-dd" of a millisecond string. */
	public static String formatDate(String millis) {
		// Uses the device's time zone. A string that is not a number throws NumberFormatException.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
	}

	/** "HH:mm" of a millisecond string. */
	public static String formatTime(String millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(Long.parseLong(millis)));
	}
}
