/*
 * Defines the two IPO listing tabs. Each has a numeric key, three columns (the same number of
 * cells the listing adapter fills), and the calendar periods it offers: one period for upcoming
 * offers and three for listed ones. The two tabs share the first and last columns and differ only
 * in the middle one, a low-high price range or the last price.
 */
package com.lorrerel.investing.ui.ipo;

import kotlin.collections.CollectionsKt;

import com.lorrerel.core.symbolinfo.IpoColumn;
import com.lorrerel.utils.enums.CalendarPeriod;

import java.util.List;

public enum ListingTab {
    UPCOMING(0, CollectionsKt.listOf(IpoColumn.FULL_SYMBOL_NAME, IpoColumn.LOW_HIGH_PRICE, IpoColumn.LISTING), CollectionsKt.listOf(CalendarPeriod.MONTH_AFTER_DATE)),
    LISTED(1, CollectionsKt.listOf(IpoColumn.FULL_SYMBOL_NAME, IpoColumn.LAST, IpoColumn.LISTING), CollectionsKt.listOf(
            CalendarPeriod.ONE_DAY_AGO,
            CalendarPeriod.WEEK_TO_YESTERDAY,
            CalendarPeriod.MONTH_TO_YESTERDAY));

    /**
     * UPCOMING has key 0 and LISTED has key 1, the same as their declaration order.
     */
    private final int key;
    private final List<IpoColumn> data;
    private final List<CalendarPeriod> calendarPeriods;

    ListingTab(int key, List<? extends IpoColumn> data, List<? extends CalendarPeriod> calendarPeriods) {
        this.key = key;
        this.data = (List<IpoColumn>) data;
        this.calendarPeriods = (List<CalendarPeriod>) calendarPeriods;
    }

    public final List<CalendarPeriod> getCalendarPeriods() { return this.calendarPeriods; }

    public final List<IpoColumn> getData() { return this.data; }

    public final int getKey() { return this.key; }
}
