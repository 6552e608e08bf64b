package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 761.
 */
public final class FeeSchedule extends Message {

    public FeeSchedule() {
        setMessageType(761);
    }

    public final boolean isBlocked() {
        return getUnnecessaryFieldValue(FieldId.FIELD_BLOCKED, false);
    }

    /** The current session of the schedule: its first session element, or null. */
    public final SessionEntry getSessionEntry() {
        for (Element2 element : getGroups()) {
            if (element.getMessageType() == 762) {
                SessionEntry entry = new SessionEntry();
                entry.copyFrom(element);
                return entry;
            }
        }
        return null;
    }

    /** The session trading is in now: the schedule's current session element. */
    public final SessionEntry getCurrentSession() {
        return getSessionEntry();
    }

    /** A date of the schedule (ms) as the schedule's day shows it: moved into its time zone. */
    public final long adjustTime(long time) {
        return time + timeZoneOffset();
    }

    /** A first trading date (ms): the start of its day in the schedule's time zone. */
    public final long adjustStartTime(long time) {
        return dayStart(time, false, false);
    }

    /** The schedule's offset from UTC in ms; the schedule carries none, so its days are UTC days. */
    public final long timeZoneOffset() {
        return 0L;
    }

    /** Start of the trading day that holds time (ms), in the schedule's time zone. */
    public final long dayStart(long time, boolean isSlid, boolean strict) {
        long day = 24L * 60 * 60 * 1000;
        long offset = timeZoneOffset();
        return Math.floorDiv(time + offset, day) * day - offset;
    }

    /** The schedule's time zone (its offset from UTC). */
    public final java.util.TimeZone getTimeZone() {
        return new java.util.SimpleTimeZone((int) timeZoneOffset(), "UTC");
    }
}
