/*
 * Formats Date values as locale-aware text and does day-based date arithmetic. The style-based
 * formatters map a DateStyle ordinal onto java.text.DateFormat. Their locale comes from the
 * argument or, when that is null, from the server API's setting manager, and a null time zone
 * leaves the formatter's default zone. The relative formatters choose between a today/yesterday
 * phrase and an absolute format by comparing calendar year and day of year in the default time
 * zone. timeBetween splits a millisecond difference into a TimeLeft of days, hours, minutes and
 * seconds.
 */
package com.lorrerel.utils.extension;

import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtilsKt {
    // Default-argument variant: set bits in mask select the defaults for the optional parameters.
    public static String formatDateTime$default(Date date, DateStyle dateStyle, DateStyle timeStyle, Locale locale, TimeZone timeZone, int mask, Object obj) {
        // Bits 4 and 8 reset locale and time zone to null, which the formatters read as the
        // settings locale and the default zone; the two styles have no defaults.
        if ((mask & 4) != 0) {
            locale = null;
        }
        if ((mask & 8) != 0) {
            timeZone = null;
        }
        return formatDateTime(date, dateStyle, timeStyle, locale, timeZone);
    }

    public static final String formatDateTime(Date date, DateStyle dateStyle, DateStyle timeStyle, Locale locale, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(dateStyle, "dateStyle");
        Intrinsics.checkNotNullParameter(timeStyle, "timeStyle");
        StringBuilder sb = new StringBuilder();
        // The date and time parts are formatted separately with the same locale and zone, then
        // joined by a single space.
        sb.append(formatDate(date, dateStyle, locale, timeZone)).append(" ");
        String time = formatTime(date, timeStyle, locale, timeZone);
        return sb.append(time).toString();
    }

    public static final String formatTime(Date date, DateStyle style, Locale locale, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(style, "style");
        // style.ordinal() is used directly as the DateFormat style, so SHORT with ordinal 3
        // becomes DateFormat.SHORT.
        java.text.DateFormat format = java.text.DateFormat.getTimeInstance(style.ordinal(), locale != null ? locale : ServerApi.Instance.getSettingManager().getLocale());
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "getTimeInstance(style.or\u2026= it }\n    }.format(this)");
        return formatted;
    }

    public static String formatTime$default(Date date, DateStyle style, Locale locale, TimeZone timeZone, int mask, Object obj) {
        // Bit 2 clears the locale and bit 4 the time zone; formatRelativeDateTime passes mask 4,
        // which keeps its locale and uses the default zone.
        if ((mask & 2) != 0) {
            locale = null;
        }
        if ((mask & 4) != 0) {
            timeZone = null;
        }
        return formatTime(date, style, locale, timeZone);
    }

    public static String formatDate$default(Date date, DateStyle style, Locale locale, TimeZone timeZone, int mask, Object obj) {
        if ((mask & 2) != 0) {
            locale = null;
        }
        if ((mask & 4) != 0) {
            timeZone = null;
        }
        return formatDate(date, style, locale, timeZone);
    }

    public static final String formatDate(Date date, DateStyle style, Locale locale, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(style, "style");
        // The locale and zone are handled the same way as in formatTime, but only the date fields
        // are printed.
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(style.ordinal(), locale != null ? locale : ServerApi.Instance.getSettingManager().getLocale());
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        String formatted = format.format(date);
        Intrinsics.checkNotNullExpressionValue(formatted, "getDateInstance(style.or\u2026= it }\n    }.format(this)");
        return formatted;
    }

    public static String formatWithPattern$default(Date date, DatePattern datePattern, Locale locale, TimeZone timeZone, int mask, Object obj) {
        // formatRelative calls this with mask 4, so its locale argument passes through and the
        // time zone stays null.
        if ((mask & 2) != 0) {
            locale = null;
        }
        if ((mask & 4) != 0) {
            timeZone = null;
        }
        return formatWithPattern(date, datePattern, locale, timeZone);
    }

    public static final String formatWithPattern(Date date, DatePattern datePattern, Locale locale, TimeZone timeZone) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(datePattern, "pattern");
        if (locale == null) {
            locale = ServerApi.Instance.getSettingManager().getLocale();
        }
        // getBestDateTimePattern turns the skeleton into the locale's preferred pattern, so the
        // MMyyyy skeleton may come out with the year first or with another separator.
        String pattern = DateFormat.getBestDateTimePattern(locale, datePattern.getPattern());
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, AppSettings.INSTANCE.getCurrentLocale());
        if (timeZone != null) {
            sdf.setTimeZone(timeZone);
        }
        String format = sdf.format(date);
        Intrinsics.checkNotNullExpressionValue(format, "sdf.format(this)");
        return format;
    }

    public static final int getDayOfMonth(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // In the default time zone.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static final Date tomorrow(Date date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month and year roll over as needed.
        calendar.add(Calendar.DATE, 1);
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "date.time");
        return time;
    }

    public static String formatRelative$default(Date date, DatePattern datePattern, Locale locale, int mask, Object obj) {
        if ((mask & 2) != 0) {
            locale = null;
        }
        return formatRelative(date, datePattern, locale);
    }

    /**
     * Dates falling on today or yesterday, compared by year and day of year, get the relative
     * string. All other dates use datePattern.
     */
    public static final String formatRelative(Date date, DatePattern datePattern, Locale locale) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(datePattern, "datePattern");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Stepping back one calendar day handles year boundaries: on the first day of a year,
        // yesterday carries the previous year and that year's last day of year.
        yesterday.add(Calendar.DATE, -1);
        // The minimum resolution is one day, so output is like "Today" or "Yesterday".
        CharSequence timeSpanString = DateUtils.getRelativeTimeSpanString(date.getTime(), today.getTime().getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        // The 0/1 results of the two checks are ORed, so both checks are always evaluated; mask 4
        // passes the locale through and leaves the time zone null.
        return (((calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) ? 1 : 0) | ((calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) ? 1 : 0)) != 0 ? timeSpanString.toString() : formatWithPattern$default(date, datePattern, locale, null, 4, null);
    }

    public static String formatRelativeDateTime$default(Date date, DateStyle dateStyle, DateStyle timeStyle, Locale locale, int mask, Object obj) {
        if ((mask & 4) != 0) {
            locale = null;
        }
        return formatRelativeDateTime(date, dateStyle, timeStyle, locale);
    }

    /**
     * Uses the same today/yesterday test as formatRelative; a match gives the span phrase followed
     * by the formatted time, and any other date gives the full date and time.
     */
    public static final String formatRelativeDateTime(Date date, DateStyle dateStyle, DateStyle timeStyle, Locale locale) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(dateStyle, "dateStyle");
        Intrinsics.checkNotNullParameter(timeStyle, "timeStyle");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        CharSequence timeSpanString = DateUtils.getRelativeTimeSpanString(date.getTime(), today.getTime().getTime(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        // Both branches use the default time zone, because formatTime$default gets mask 4 and
        // formatDateTime gets a null zone.
        return (((calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) ? 1 : 0) | ((calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) ? 1 : 0)) != 0 ? timeSpanString + " " + formatTime$default(date, timeStyle, locale, null, 4, null) : formatDateTime(date, dateStyle, timeStyle, locale, null);
    }

    public static final TimeLeft timeBetween(Date date, Date date2) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(date2, "date");
        // The difference is this date minus the argument, so a later argument gives negative
        // components, because Java's remainder keeps the sign of the dividend.
        long milliseconds = date.getTime() - date2.getTime();
        // Example: 90,061,000 ms is 90,061 s, leaving 1 second; 1,501 minutes, leaving 1 minute;
        // 25 hours, leaving 1 hour; and 1 whole day.
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / DateUtils.MINUTE_IN_MILLIS) % 60;
        long hours = (milliseconds / DateUtils.HOUR_IN_MILLIS) % 24;
        // Days get no modulus, so long spans accumulate here; toDays truncates toward zero.
        long days = TimeUnit.MILLISECONDS.toDays(milliseconds);
        return new TimeLeft(days, hours, minutes, seconds);
    }

    public static final Date addDays(Date date, int count) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A negative count moves backwards, and the month and year carry over in either direction.
        calendar.add(Calendar.DATE, count);
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "getInstance().apply {\n  \u2026r.DATE, count)\n    }.time");
        return time;
    }
}
