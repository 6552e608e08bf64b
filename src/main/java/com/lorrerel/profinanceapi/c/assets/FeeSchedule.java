package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 761.
 */
public final class FeeSchedule extends Message {

    public FeeSchedule() {
        setMessageType(761);
    }

    private int couponCycle;

    /** The bond's coupon cycle: 0 one month, 1 three, 2 six, 3 twelve. */
    public final int getCouponCycle() {
        return couponCycle;
    }

    public final void setCouponCycle(int couponCycle) {
        this.couponCycle = couponCycle;
    }

    public final boolean isBlocked() {
        return getUnnecessaryFieldValue(FieldId.FIELD_BLOCKED, false);
    }

    /** The current session of the schedule: its first session element, or null. */
    public final SessionEntry getSessionEntry() {
        for (FieldElement element : getGroups()) {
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

    /** The schedule's sessions. */
    public final java.util.List<SessionEntry> getSessionEntries(com.lorrerel.profinanceapi.fix.messages.SessionInfo day) {
        java.util.List<SessionEntry> entries = new java.util.ArrayList<>();
        for (FieldElement element : getGroups()) {
            if (element.getMessageType() == 762) {
                SessionEntry entry = new SessionEntry();
                entry.copyFrom(element);
                entries.add(entry);
            }
        }
        return entries;
    }

    /** The index of the session trading is in: 0 when the schedule has sessions, else -1. */
    public final int getSessionIndex() {
        return getSessionEntry() != null ? 0 : -1;
    }

    /** The start of today in the schedule's time zone (ms). */
    public final long getBaseTimeMillis() {
        return dayStart(System.currentTimeMillis(), false, false);
    }

    public final String getTimeZoneId() {
        return getTimeZone().getID();
    }

    /** The day of the week of time in the schedule's time zone, 0 for Sunday. */
    public final int findDayIndex(long time, com.lorrerel.profinanceapi.fix.messages.SessionInfo day) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(getTimeZone());
        calendar.setTimeInMillis(time);
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private java.util.List<com.lorrerel.profinanceapi.fix.messages.SessionInfo> specialDays() {
        java.util.List<com.lorrerel.profinanceapi.fix.messages.SessionInfo> days = new java.util.ArrayList<>();
        for (FieldElement element : getGroups()) {
            if (element.getMessageType() == 763) {
                com.lorrerel.profinanceapi.fix.messages.SessionInfo day = new com.lorrerel.profinanceapi.fix.messages.SessionInfo();
                day.copyFrom(element);
                days.add(day);
            }
        }
        return days;
    }

    /** Today's special day (holiday or shortened day), or null on an ordinary day. */
    public final com.lorrerel.profinanceapi.fix.messages.SessionInfo getSessionInfo() {
        long today = dayStart(System.currentTimeMillis(), false, false);
        for (com.lorrerel.profinanceapi.fix.messages.SessionInfo day : specialDays()) {
            if (dayStart(day.getDate(), false, false) == today) {
                return day;
            }
        }
        return null;
    }

    /** The next holiday from today on, or null. */
    public final com.lorrerel.profinanceapi.fix.messages.SessionInfo getNextHoliday() {
        long today = dayStart(System.currentTimeMillis(), false, false);
        com.lorrerel.profinanceapi.fix.messages.SessionInfo next = null;
        for (com.lorrerel.profinanceapi.fix.messages.SessionInfo day : specialDays()) {
            if (day.getStatus() == com.lorrerel.profinanceapi.model.status.StatusCodes.WorkStatus.NOT_WORKING
                    && day.getDate() >= today && (next == null || day.getDate() < next.getDate())) {
                next = day;
            }
        }
        return next;
    }
}
