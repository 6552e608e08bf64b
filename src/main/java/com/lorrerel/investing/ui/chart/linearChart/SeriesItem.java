/*
 * Holds one symbol's bars, time range and colour, set once at construction, together with the
 * points that LinearSeries.refresh replaces each time it recomputes.
 */
package com.lorrerel.investing.ui.chart.linearChart;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.view.main.chart.proChart.ChartBar;

import java.util.ArrayList;
import java.util.List;

/**
 * One symbol's line of a LinearSeries: its history bars, its colour, and the points the
 * series computed from the bars (index: the last point, null while there is none).
 */
public final class SeriesItem {
    private final SymbolId symbolId;
    /**
     * This is the caller's list itself, so LinearSeries.updateQuote changes the last bar's close
     * in place through getBars.
     */
    private final List<ChartBar> bars;
    private final long fromTime;
    private final long toTime;
    private final int color;
    private List<SeriesPoint> points = new ArrayList<>();

    public SeriesItem(SymbolId symbolId, List<ChartBar> bars, long fromTime, long toTime, int color) {
        this.symbolId = symbolId;
        this.bars = bars;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.color = color;
    }

    public final SymbolId getSymbolId() {
        return symbolId;
    }

    public final List<ChartBar> getBars() {
        return bars;
    }

    public final long getFromTime() {
        return fromTime;
    }

    public final long getToTime() {
        return toTime;
    }

    public final int getColor() {
        return color;
    }

    public final List<SeriesPoint> getPoints() {
        return points;
    }

    /**
     * Returns the same list as getPoints.
     */
    public final List<SeriesPoint> getValues() {
        return points;
    }

    public final void setPoints(List<SeriesPoint> points) {
        this.points = points;
    }

    /**
     * For three points this is 2; for no points it is null.
     */
    public final Integer getIndex() {
        return points.isEmpty() ? null : points.size() - 1;
    }
}
