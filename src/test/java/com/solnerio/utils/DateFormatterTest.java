package com.solnerio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class DateFormatterTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    /** A coupon's time in milliseconds shows as its local date and hour:minute. */
    @Test
    public void formatsMillisText() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current milliseconds, so the set time is exact to the second.
        c.clear();
        // This is set in the local zone, which the formatter is also expected to use, so the test
        // holds in any zone.
        c.set(2026, Calendar.MARCH, 5, 9, 7, 30);
        String millis = String.valueOf(c.getTimeInMillis());
        assertEquals("2026-03-05", DateFormatter.formatDate(millis));
        assertEquals("09:07", DateFormatter.formatTime(millis));
    }

    /** The collect-list bounds: today's part, whole days before it, and calendar months. */
    @Test
    public void groupBounds() {
        long today = DateFormatter.todayElapsed();
        assertTrue(today >= 0 && today < DAY);
        // daysElapsed(3) is today's elapsed part plus three whole days. The 1 s allowance covers
        // the clock moving between the two calls.
        assertEquals(3 * DAY, DateFormatter.daysElapsed(3) - today, 1000);
        assertEquals(7 * DAY, DateFormatter.getWeekMillis());
        long month = DateFormatter.getMonthsMillis(1);
        // A month is 28 to 31 days, give or take an hour for a daylight-saving change.
        assertTrue(month >= 28 * DAY - 3600000 && month <= 31 * DAY + 3600000);
    }
}
