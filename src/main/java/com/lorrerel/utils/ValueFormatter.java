package com.lorrerel.utils;

import java.util.Locale;

/**
 * The label of a setting's choice: an enum constant reads as its name in words (POPUP -> "Popup",
 * MORE_EQUAL -> "More equal"), any other value as its text.
 */
public final class ValueFormatter {
    public static final ValueFormatter INSTANCE = new ValueFormatter();

    private ValueFormatter() {
    }

    public final String format(Object value) {
        if (value instanceof Enum) {
            String words = ((Enum<?>) value).name().replace('_', ' ').toLowerCase(Locale.ROOT);
            return words.isEmpty() ? words : Character.toUpperCase(words.charAt(0)) + words.substring(1);
        }
        return String.valueOf(value);
    }

    public final String getNotificationTitle(Object channel) {
        return format(channel);
    }

    public final String getOrderActionTitle(Object action) {
        return format(action);
    }

    public final String getPriorityTitle(Object priority) {
        return format(priority);
    }

    /** The label of a form list's choice (see format). */
    public static String getTitle(Object value) {
        return INSTANCE.format(value);
    }
}
