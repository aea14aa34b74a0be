/*
 * Pins the default time zone to UTC around each test so the formatted wall-clock strings are
 * fixed. It then checks that seconds and milliseconds give the same result, and that relative
 * times step from "just now" through minutes, hours and days to a plain date.
 */
package org.talvetra.healthdoctor.utils;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Times from the server come in seconds or milliseconds; lists show them absolute or relative. */
@RunWith(RobolectricTestRunner.class)
public class DateFormatUtilTest {
    private TimeZone saved;

    @Before
    public void utc() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void secondsAndMillisecondsGiveTheSameDate() {
        // 1500000000 s is 2017-07-14 02:40:00 UTC; the next line passes the same instant in
        // milliseconds.
        assertEquals("2017-07-14 02:40", DateFormatUtil.formatDateTime(1500000000L));
        assertEquals("2017-07-14 02:40", DateFormatUtil.formatDateTime(1500000000000L));
        // The extra 123 ms does not change the day.
        assertEquals("2017-07-14", DateFormatUtil.formatDate(1500000000123L));
        assertEquals("2017-07", DateFormatUtil.formatYearMonth(1500000000L));
        // Parsing returns milliseconds, not seconds.
        assertEquals(1500000000000L, DateFormatUtil.parseDateTime("2017-07-14 02:40"));
    }

    @Test
    public void relativeTimeStepsFromJustNowToTheDate() {
        // Now in seconds; the minutes case below passes milliseconds, checking both units here
        // too.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateFormatUtil.formatRelativeTime(now - 10));
        assertEquals("5分钟前", DateFormatUtil.formatRelativeTime((now - 5 * 60) * 1000));
        // 3 h 30 s ago still shows as 3 hours ago.
        assertEquals("3小时前", DateFormatUtil.formatRelativeTime(now - 3 * 3600 - 30));
        // 200000 s is about 2.3 days, shown as 2 days ago.
        assertEquals("2天前", DateFormatUtil.formatRelativeTime(now - 200000));
        // At 11 days the relative form is expected to give way to the plain date.
        assertEquals(DateFormatUtil.formatDate(now - 11 * 86400), DateFormatUtil.formatRelativeTime(now - 11 * 86400));
    }
}
