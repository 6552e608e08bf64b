/*
 * Base for the moving-average sources: it holds the input price series and an output list of
 * DataSeries inherited from DataSource, and recalculate rebuilds that output by calling calculate
 * for each index from the first full window to the end. Subclasses supply calculate and write into
 * the series at getSeriesIndex(). setPriceType and onCashExtended swap the input for a new
 * PriceDataSource, while changeCashItem, setSource and setCashItem swap in any ChartDataSource;
 * none of the setters recalculates by itself.
 */
package com.lorrerel.view.main.chart.proChart.dataSource.movingAverage;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.data.PriceDataSource;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public class MovingAverage extends DataSource {
    /**
     * Only this class can assign it and it never does, so it stays 0: every calculation writes to
     * the first DataSeries, the one each constructor adds.
     */
    private int seriesIndex;
    private PriceType priceType = PriceType.close;
    private ChartDataSource dataSource;
    private int startIndex;

    public MovingAverage(ChartDataSource dataSource, int period) {
        super(period);
        this.dataSource = dataSource;
        // The output is sized to the input so calculate can set any index the input has.
        getDataSeries().add(new DataSeries(dataSource.getSize()));
        recalculate();
    }

    public MovingAverage(ChartDataManager cashItem, boolean allowCashExtension, int period, PriceType priceType, int startIndex) {
        super(cashItem, allowCashExtension, period);
        dataSource = new PriceDataSource(cashItem, priceType);
        setPriceType(priceType);
        // -1 means the first full window
        if (startIndex == -1) {
            this.startIndex = period - 1;
        } else {
            this.startIndex = startIndex;
        }
        getDataSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        recalculate();
    }

    public final PriceType getPriceType() {
        return this.priceType;
    }

    public final void setPriceType(PriceType value) {
        priceType = value;
        // The data manager is held weakly; if it has been collected or was never set, only the
        // field changes and the old input stays in use.
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                dataSource = new PriceDataSource(cashItem, priceType);
            }
        }
    }

    public final void changeCashItem(ChartDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public final void setSource(ChartDataSource dataSource) {
        changeCashItem(dataSource);
    }

    @Override
    public void setCashItem(ChartDataSource dataSource) {
        changeCashItem(dataSource);
    }

    @Override
    public void onCashExtended(ChartDataManager cashItem) {
        super.onCashExtended(cashItem);
        dataSource = new PriceDataSource(cashItem, priceType);
    }

    @Override
    public final void recalculate() {
        int i = 0;
        // Ready is cleared while the series are replaced and refilled, and set again only after
        // the last index is calculated.
        setReady(false);
        int size = getDataSeries().size();
        for (; i < size; i++) {
            // Every output series is replaced by a fresh one sized to the current input, which
            // drops old values when the input has grown or shrunk.
            getDataSeries().set(i, new DataSeries(dataSource.getSize()));
        }
        // Example: period 5 needs at least 5 points; with 4, nothing is calculated and the fresh
        // series stay as created. Otherwise calculate runs for indexes 4 through size-1 in
        // ascending order, which the recursive averages rely on.
        if (getPeriod() - 1 < dataSource.getSize()) {
            int targetIndex = getPeriod() - 1;
            int count = dataSource.getSize();
            for (; targetIndex < count; targetIndex++) {
                calculate(targetIndex);
            }
        }
        setReady(true);
    }

    public final ChartDataSource getDataSource() {
        return dataSource;
    }

    public final int getSeriesIndex() {
        return seriesIndex;
    }
}
