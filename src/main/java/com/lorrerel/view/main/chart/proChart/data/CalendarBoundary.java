package com.lorrerel.view.main.chart.proChart.data;

/**
 * Which calendar boundary a bar starts on, for the time scale's labels: none, or a new day, week,
 * month or year (the largest one it crosses).
 */
public enum CalendarBoundary {
    NONE,
    DAY,
    WEEK,
    MONTH,
    YEAR
}
