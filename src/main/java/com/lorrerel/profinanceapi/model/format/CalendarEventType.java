package com.lorrerel.profinanceapi.model.format;

/**
 * How history bars are aligned on the calendar: by time, or by trading session.
 */
public enum CalendarEventType {
    TIME,
    SESSION
}
