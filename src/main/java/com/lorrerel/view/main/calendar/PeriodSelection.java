package com.lorrerel.view.main.calendar;

import com.lorrerel.utils.enums.CalendarPeriod;

/**
 * The calendar period the account's reports start from; opening the chosen UI after sign-in sets
 * it back to today.
 */
public final class PeriodSelection {
    public static final PeriodSelection instance = new PeriodSelection();

    private CalendarPeriod period = CalendarPeriod.TODAY;

    private PeriodSelection() {
    }

    public final void setPeriod(CalendarPeriod period) {
        this.period = period;
    }
}
