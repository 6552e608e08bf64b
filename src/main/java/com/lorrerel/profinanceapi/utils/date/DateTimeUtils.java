package com.lorrerel.profinanceapi.utils.date;

import java.util.Calendar;

/**
 * Day arithmetic in a calendar's time zone.
 */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /** Midnight (ms) of the day the calendar is on. */
    public static long getStartOfCustomDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The time of day (ms since midnight) the calendar is at. */
    public static long getTimeFromDay(Calendar calendar) {
        return calendar.getTimeInMillis() - getStartOfCustomDay(calendar);
    }
}
