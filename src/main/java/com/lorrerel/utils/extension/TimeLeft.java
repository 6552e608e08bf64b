package com.lorrerel.utils.extension;

/**
 * A time span split into days, hours, minutes and seconds (what is left until a date).
 */
public final class TimeLeft {
    private final long days;
    private final long hours;
    private final long minutes;
    private final long seconds;

    public TimeLeft(long days, long hours, long minutes, long seconds) {
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public final long getDays() {
        return this.days;
    }

    public final long getHours() {
        return this.hours;
    }

    public final long getMinutes() {
        return this.minutes;
    }

    public final long getSeconds() {
        return this.seconds;
    }

    /** The whole span in milliseconds, to the second; negative when the end is already past. */
    public final long toMillis() {
        return ((days * 24 + hours) * 60 + minutes) * 60_000L + seconds * 1000L;
    }
}
