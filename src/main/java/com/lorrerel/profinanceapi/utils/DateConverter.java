package com.lorrerel.profinanceapi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DateConverter: dates of reports and builds to and from text in a given pattern.
 */
public final class DateConverter {
    private DateConverter() {
    }

    /** The date the text stands for in this pattern, or null when it does not parse. */
    public static Date convertStringToJavaDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
