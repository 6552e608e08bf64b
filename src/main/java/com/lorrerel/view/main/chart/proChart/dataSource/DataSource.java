package com.lorrerel.view.main.chart.proChart.dataSource;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * An indicator's computation over a chart's bars: lines of values (one DataSeries each) computed
 * bar by bar by calculate(index). The chart's data manager holds it and calls reset when its bars
 * are replaced, update when bars were added or changed, and refresh to redraw.
 */
public abstract class DataSource {
    private final List<DataSeries> series = new ArrayList<>();
    private WeakReference<ChartDataManager> cashItemReference;
    private boolean allowCashExtension;
    private int period;
    private boolean ready;

    public DataSource(int period) {
        this.period = period;
    }

    public DataSource(ChartDataManager cashItem, boolean allowCashExtension, int period) {
        this.cashItemReference = cashItem != null ? new WeakReference<>(cashItem) : null;
        this.allowCashExtension = allowCashExtension;
        this.period = period;
    }

    /** Bit 2 of mask: allowCashExtension left at its default (false). */
    public DataSource(ChartDataManager cashItem, boolean allowCashExtension, int period, int mask, DefaultConstructorMarker marker) {
        this(cashItem, (mask & 2) != 0 ? false : allowCashExtension, period);
    }

    public final List<DataSeries> getSeries() {
        return this.series;
    }

    public final List<DataSeries> getDataSeries() {
        return this.series;
    }

    public final List<DataSeries> getDataSeriesArray() {
        return this.series;
    }

    public final List<DataSeries> getDataSets() {
        return this.series;
    }

    public final WeakReference<ChartDataManager> getCashItemReference() {
        return this.cashItemReference;
    }

    public final boolean getAllowCashExtension() {
        return this.allowCashExtension;
    }

    public int getPeriod() {
        return this.period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final void setReady(boolean ready) {
        this.ready = ready;
    }

    /** The number of bars of the data manager (0 without one). */
    protected final int getBarCount() {
        ChartDataManager cashItem = this.cashItemReference != null ? this.cashItemReference.get() : null;
        return cashItem != null ? cashItem.getNonEmptyCashArray().size() : 0;
    }

    /** Computes the values of the bar at index. */
    public void calculate(int index) {
    }

    /** Clears every line to the current bar count and computes each bar in order. */
    public void recalculate() {
        this.ready = false;
        int count = getBarCount();
        for (int i = 0; i < this.series.size(); i++) {
            this.series.set(i, new DataSeries(count));
        }
        for (int i = 0; i < count; i++) {
            calculate(i);
        }
        this.ready = true;
    }

    /** The manager's bars were replaced: everything is computed again. */
    public void reset() {
        recalculate();
    }

    /** Bars were added or the last one changed: the last bars are computed again. */
    public void update() {
        int count = getBarCount();
        for (DataSeries line : this.series) {
            if (line.getSize() < count) {
                line.setValue(count - 1, line.getValue(count - 1));
            }
        }
        for (int i = Math.max(0, count - 2); i < count; i++) {
            calculate(i);
        }
    }

    public void refresh() {
    }

    /** The manager grew its bar store: this source now reads the new one. */
    public void onCashExtended(ChartDataManager cashItem) {
        this.cashItemReference = new WeakReference<>(cashItem);
    }
}
