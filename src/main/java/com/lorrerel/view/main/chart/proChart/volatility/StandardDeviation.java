/*
 * Computes a rolling standard deviation of one price type. For each bar from period-1 onward, it
 * takes the moving average value at that bar, sums the squared deviations of the last period
 * prices from it, divides by period-1 and stores the square root in data set 0. The moving average
 * is a separate DataSource built straight on the chart data, with the same period and price type
 * and the kind chosen by AverageType. initialize hands the average the current chart reference,
 * initializes it and then runs the base initialize. setCashItem rebuilds the average for new chart
 * data and recomputes.
 */
package com.lorrerel.view.main.chart.proChart.volatility;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.LinearWeightedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ModifiedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage;

import java.lang.ref.WeakReference;

public final class StandardDeviation extends DataSource {
    public static final Companion companion = new Companion(null);
    /**
     * Stays null until createMovingAverage succeeds; each use below throws the
     * uninitialized-property exception if it is still null.
     */
    private DataSource movingAverage;
    private AverageType movingAverageType;
    private PriceType priceType = PriceType.close;

    public StandardDeviation(ChartDataManager cashItem, int period, PriceType priceType2, AverageType movingAverageType2) {
        // priceType is assigned before setMovingAverageType because createMovingAverage passes it
        // to the new average. initialize runs last.
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(priceType2, "priceType");
        Intrinsics.checkNotNullParameter(movingAverageType2, "movingAverageType");
        this.priceType = priceType2;
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        setMovingAverageType(movingAverageType2);
        initialize();
    }

    /**
     * If the chart reference is missing or cleared, or the type is unmatched, movingAverage is
     * left unchanged. It may then still be null, which makes later calls throw.
     */
    private final void createMovingAverage(AverageType type) {
        DataSource average;
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                switch (type) {
                    case SIMPLE:
                        int period = getPeriod();
                        average = new SimpleMovingAverage(cashItem, false, period, priceType);
                        break;
                    case EXPONENTIAL:
                        int period2 = getPeriod();
                        average = new ExponentialMovingAverage(cashItem, false, period2, priceType);
                        break;
                    case MODIFIED:
                        int period3 = getPeriod();
                        average = new ModifiedMovingAverage(cashItem, false, period3, priceType);
                        break;
                    case LINEAR_WEIGHTED:
                        int period4 = getPeriod();
                        average = new LinearWeightedMovingAverage(cashItem, false, period4, priceType);
                        break;
                    default:
                        return;
                }
                this.movingAverage = average;
            }
        }
    }

    public final PriceType getPriceType() {
        return this.priceType;
    }

    public final AverageType getMovingAverageType() {
        return this.movingAverageType;
    }

    /**
     * Changes only this field. The existing average keeps the price type it was built with until
     * createMovingAverage runs again, through setMovingAverageType or setCashItem.
     */
    public final void setPriceType(PriceType priceType2) {
        Intrinsics.checkNotNullParameter(priceType2, "<set-?>");
        this.priceType = priceType2;
    }

    /**
     * Rebuilds the average but does not recompute it; values change only after initialize.
     */
    public final void setMovingAverageType(AverageType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.movingAverageType = value;
        createMovingAverage(value);
    }

    @Override
    public void setCashItem(ChartDataManager cashItem) {
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        // The base class is updated first so that createMovingAverage and initialize see the new
        // chart reference.
        super.setCashItem(cashItem);
        createMovingAverage(this.movingAverageType);
        initialize();
    }

    @Override
    public void calculate(int index) {
        // Bars before period-1 are left as they are, since there is no full window.
        if (index >= getPeriod() - 1) {
            DataSource dataSource = this.movingAverage;
            DataSource dataSource2 = null;
            if (dataSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
                dataSource = null;
            }
            // The average is advanced at this bar first, so the value read below is current.
            dataSource.calculate(index);
            double sumPow2 = 0.0;
            DataSource dataSource3 = this.movingAverage;
            if (dataSource3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
            } else {
                dataSource2 = dataSource3;
            }
            double ma = dataSource2.getDataSets().get(0).getValue(index);
            int iPriceIndex = getPeriod();
            // Walks back over bars index down to index-period+1.
            for (int iPriceIndex2 = 0; iPriceIndex2 < iPriceIndex; iPriceIndex2++) {
                WeakReference<ChartDataManager> reference = getCashItemReference();
                if (reference == null) {
                    // Returning inside the loop leaves this bar's value unwritten.
                    return;
                }
                ChartDataManager cashItem = reference.get();
                if (cashItem == null) {
                    return;
                }
                sumPow2 += Math.pow(cashItem.getPriceAt(index - iPriceIndex2, this.priceType) - ma, 2.0d);
            }
            // Divides by period-1, not period. Example: period 3, prices 2, 4 and 6 with a simple
            // average of 4 give squares 4+0+4 = 8, then 8/2 = 4, then sqrt gives 2.
            getDataSets().get(0).setValue(index, Math.sqrt(sumPow2 / ((double) (getPeriod() - 1))));
        }
    }

    @Override
    public void initialize() {
        DataSource dataSource = this.movingAverage;
        DataSource dataSource2 = null;
        if (dataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
            dataSource = null;
        }
        // The average must read the same chart data as this indicator, so it gets the same
        // reference before its own initialize. It is fully initialized before the base initialize
        // runs.
        dataSource.setCashItemReference(getCashItemReference());
        DataSource dataSource3 = this.movingAverage;
        if (dataSource3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
        } else {
            dataSource2 = dataSource3;
        }
        dataSource2.initialize();
        super.initialize();
    }

    @Override
    public void clearValues() {
        // Only acts once calculated. Clears the average's series as well as this indicator's own
        // series.
        if (isCalculated()) {
            DataSource dataSource = this.movingAverage;
            if (dataSource == null) {
                Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
                dataSource = null;
            }
            for (DataSeries id : dataSource.getDataSets()) {
                id.fill(Double.NaN);
            }
            super.clearValues();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
