package com.lorrerel.profinanceapi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats a date by a pattern: report request bounds in the server connection's time zone, trade
 * times in the device's.
 */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Calendar calendar, String pattern, TimeZone timeZone) {
        return format(calendar.getTime(), pattern, timeZone);
    }

    public static String format(long time, String pattern) {
        return format(new Date(time), pattern, TimeZone.getDefault());
    }

    private static String format(Date date, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }
}
