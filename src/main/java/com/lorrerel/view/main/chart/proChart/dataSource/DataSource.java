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
public class DataSource {
    private final ArrayList<DataSeries> series = new ArrayList<>();
    private WeakReference<ChartDataManager> cashItemReference;
    private boolean allowCashExtension;
    private int period;
    private boolean ready;
    private boolean calculated;
    private boolean updating = true;

    public DataSource() {
    }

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

    public final ArrayList<DataSeries> getSeries() {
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

    public final WeakReference<ChartDataManager> getCashItemRef() {
        return this.cashItemReference;
    }

    public final WeakReference<ChartDataManager> getDataManager() {
        return this.cashItemReference;
    }

    public final WeakReference<ChartDataManager> getItemCash() {
        return this.cashItemReference;
    }

    public final void setCashItemReference(WeakReference<ChartDataManager> reference) {
        this.cashItemReference = reference;
    }

    public final void setCashItemRef(WeakReference<ChartDataManager> reference) {
        this.cashItemReference = reference;
    }

    /** Reads the bars of manager from now on. */
    public void setChartData(ChartDataManager manager) {
        this.cashItemReference = manager != null ? new WeakReference<>(manager) : null;
    }

    public void setCashItem(ChartDataManager manager) {
        setChartData(manager);
    }

    /** Reads its values from source from now on (sources computed over another line). */
    public void setCashItem(com.lorrerel.view.main.chart.proChart.data.ChartDataSource source) {
    }

    /** Sets the fields alone: a source that overrides setChartData builds its parts from settings its constructor sets after init. */
    public final void init(ChartDataManager manager, boolean allowCashExtension, int period) {
        this.cashItemReference = manager != null ? new WeakReference<>(manager) : null;
        this.allowCashExtension = allowCashExtension;
        this.period = period;
    }

    public final void setDataSeriesArray(List<DataSeries> lines) {
        this.series.clear();
        this.series.addAll(lines);
    }

    public final boolean isCalculated() {
        return this.calculated;
    }

    public final void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    /** True once the values were computed over the manager's bars. */
    public final boolean isInitialized() {
        return this.calculated;
    }

    public final boolean isUpdating() {
        return this.updating;
    }

    /** False while every bar is being computed again, so the chart draws no half-computed line. */
    public final void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public final boolean hasData() {
        for (DataSeries line : this.series) {
            if (line.getSize() > 0) {
                return true;
            }
        }
        return false;
    }

    /** Makes every line as long as the manager's bars before a bar is computed. */
    public void prepare() {
        int count = getBarCount();
        for (DataSeries line : this.series) {
            if (line.getSize() < count) {
                line.setValue(count - 1, line.getValue(count - 1));
            }
        }
    }

    /** Every value becomes NaN. */
    public void clearValues() {
        for (DataSeries line : this.series) {
            line.fill(Double.NaN);
        }
        this.calculated = false;
    }

    /** The manager's bars changed under this source: it reads them from now on and computes again. */
    public void onDataChanged(ChartDataManager manager) {
        setChartData(manager);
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
        computeValue(index);
    }

    public void computeValue(int index) {
    }

    /** Computes the bar at index again (a bar that changed). */
    public void updateAt(int index) {
        calculate(index);
    }

    /** Clears every line to the current bar count and computes each bar in order. */
    public void initialize() {
        this.ready = false;
        int count = getBarCount();
        for (int i = 0; i < this.series.size(); i++) {
            this.series.set(i, new DataSeries(count));
        }
        for (int i = 0; i < count; i++) {
            updateAt(i);
        }
        this.calculated = true;
        this.ready = true;
    }

    public void recalculate() {
        rebuild();
    }

    /** Computes every bar again: sources that compute bar by bar in updateAt, or rebuild their own way, override it. */
    public void rebuild() {
        initialize();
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
            updateAt(i);
        }
    }

    public void refresh() {
    }

    /** The manager grew its bar store: this source now reads the new one. */
    public void onCashExtended(ChartDataManager cashItem) {
        this.cashItemReference = new WeakReference<>(cashItem);
    }
}
