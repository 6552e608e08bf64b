/*
 * getStartDate and getEndDate each build a new Calendar from the current time in the default time
 * zone and locale, cut it to midnight with startOfDay, then shift it by constant. Nothing is
 * cached, so two reads either side of midnight give different periods. getEndDate finds the
 * midnight after the period and steps back one millisecond, so the end is inclusive. toString
 * looks up the constant's label through ResourceStrings on every call.
 */
package com.lorrerel.utils.enums;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.velocity.R;

import java.util.Calendar;

/**
 * A period the lists and reports are asked for, reckoned from now on each read: its first and
 * last moment (startDate, endDate) and its label (toString).
 */
public enum CalendarPeriod {
    TODAY(R.string.period_today),
    DAILY(R.string.period_daily),
    ONE_DAY_AGO(R.string.period_one_day_ago),
    CURRENT_WEEK(R.string.period_current_week),
    LAST_WEEK(R.string.period_last_week),
    WEEK_TO_YESTERDAY(R.string.period_week_to_yesterday),
    MONTH_TO_YESTERDAY(R.string.period_month_to_yesterday),
    LAST_1M(R.string.period_last_1m),
    LAST_3M(R.string.period_last_3m),
    LAST_6M(R.string.period_last_6m),
    NEXT_30_DAYS(R.string.period_next_30_days),
    MONTH_AFTER_DATE(R.string.period_month_after_date);

    private final int strResId;

    CalendarPeriod(int strResId) {
        this.strResId = strResId;
    }

    /** The period of the given name (e.g. "TODAY", as the settings list them), or null for none. */
    public static CalendarPeriod fromString(String name) {
        // The match on name() is exact and case-sensitive, so a null or lower-case name matches
        // nothing and yields null.
        for (CalendarPeriod period : values()) {
            if (period.name().equals(name)) {
                return period;
            }
        }
        return null;
    }

    /**
     * Constants with no case here (TODAY, DAILY, NEXT_30_DAYS, MONTH_AFTER_DATE) start at today's
     * midnight. Calendar.add clamps the day, so LAST_1M read on a 31st, when the month before has
     * 30 days, starts on that month's 30th.
     */
    public final Calendar getStartDate() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        switch (this) {
            case ONE_DAY_AGO:
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            case CURRENT_WEEK:
                // Moves to the locale's first weekday within the current week, Sunday or Monday
                // depending on locale.
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                break;
            case LAST_WEEK:
            case WEEK_TO_YESTERDAY:
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                break;
            case MONTH_TO_YESTERDAY:
            case LAST_1M:
                calendar.add(Calendar.MONTH, -1);
                break;
            case LAST_3M:
                calendar.add(Calendar.MONTH, -3);
                break;
            case LAST_6M:
                calendar.add(Calendar.MONTH, -6);
                break;
            default:
                break;
        }
        return calendar;
    }

    public final Calendar getEndDate() {
        Calendar calendar = startOfDay(Calendar.getInstance());
        switch (this) {
            // These periods end when yesterday ends, one millisecond before today's midnight. With
            // ONE_DAY_AGO's start, that covers exactly yesterday.
            case ONE_DAY_AGO:
            case WEEK_TO_YESTERDAY:
            case MONTH_TO_YESTERDAY:
                break;
            case CURRENT_WEEK:
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case NEXT_30_DAYS:
                // 31 days ahead, minus the final millisecond, so the period ends as day 30 after
                // today ends.
                calendar.add(Calendar.DAY_OF_MONTH, 31);
                break;
            case MONTH_AFTER_DATE:
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, 1);
                break;
            default:
                // TODAY, DAILY, LAST_WEEK and the LAST_nM periods end at 23:59:59.999 today.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                break;
        }
        // The last millisecond before the day that follows the period.
        calendar.add(Calendar.MILLISECOND, -1);
        return calendar;
    }

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    public String toString() {
        return ResourceStrings.instance.getString(this.strResId);
    }
}
