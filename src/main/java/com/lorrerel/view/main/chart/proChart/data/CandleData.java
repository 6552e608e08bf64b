package com.lorrerel.view.main.chart.proChart.data;

import com.lorrerel.view.main.chart.proChart.ChartBar;

import java.util.Calendar;
import java.util.Date;

/**
 * One bar of the chart's bar store at its index in the series, as the time scale, the volume
 * renderer and the chart state read it.
 */
public final class CandleData {
    private final int index;
    private final ChartBar bar;
    private final Calendar calendar = Calendar.getInstance();
    private CalendarBoundary timeUnit = CalendarBoundary.NONE;

    public CandleData(int index, ChartBar bar) {
        this.index = index;
        this.bar = bar;
        this.calendar.setTimeInMillis(bar.getStartTime());
    }

    public int getIndex() {
        return index;
    }

    public long getTimestamp() {
        return bar.getStartTime();
    }

    public Date getDate() {
        return new Date(bar.getStartTime());
    }

    public double getOpen() {
        return bar.getOpen();
    }

    public double getHigh() {
        return bar.getHigh();
    }

    public double getLow() {
        return bar.getLow();
    }

    public double getClose() {
        return bar.getClose();
    }

    public double getVolume() {
        return bar.getVolume();
    }

    /** The bar's volume, which the chart state shows as the bar's traded amount. */
    public double getPrice() {
        return bar.getVolume();
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getHour() {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public int getMinute() {
        return calendar.get(Calendar.MINUTE);
    }

    public CalendarBoundary getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(CalendarBoundary timeUnit) {
        this.timeUnit = timeUnit;
    }

    /** Marks the largest calendar boundary between the previous bar and this one. */
    void markBoundaryAfter(CandleData previous) {
        Calendar prev = previous.calendar;
        if (calendar.get(Calendar.YEAR) != prev.get(Calendar.YEAR)) {
            timeUnit = CalendarBoundary.YEAR;
        } else if (calendar.get(Calendar.MONTH) != prev.get(Calendar.MONTH)) {
            timeUnit = CalendarBoundary.MONTH;
        } else if (calendar.get(Calendar.WEEK_OF_YEAR) != prev.get(Calendar.WEEK_OF_YEAR)) {
            timeUnit = CalendarBoundary.WEEK;
        } else if (calendar.get(Calendar.DAY_OF_YEAR) != prev.get(Calendar.DAY_OF_YEAR)) {
            timeUnit = CalendarBoundary.DAY;
        } else {
            timeUnit = CalendarBoundary.NONE;
        }
    }
}
