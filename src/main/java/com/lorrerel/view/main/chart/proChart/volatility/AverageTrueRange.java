/*
 * Builds an average true range series for a chart. Each bar's true range goes into data set 0, and
 * a moving average of that series, chosen by AverageType, goes into data set 1. The constructor
 * adds two series, builds the average over data set 0 and then runs initialize. initialize
 * computes the true range for every bar with the average held back, points the average at the
 * fresh series, initializes it in one pass, and shares its first output series as data set 1.
 * After that, each calculate call also advances the average. The chart data is held through a weak
 * reference, so calculate and initialize do nothing once it is gone.
 */
package com.lorrerel.view.main.chart.proChart.volatility;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.LinearWeightedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ModifiedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.MovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage;

import java.lang.ref.WeakReference;

public final class AverageTrueRange extends DataSource {
    public static final Companion companion = new Companion(null);
    /**
     * Reading this through getMovingAverageDataSource before it has been set throws the
     * uninitialized-property exception rather than returning null.
     */
    public MovingAverage movingAverageDataSource;
    private AverageType movingAverageType;

    /**
     * Order matters here: both series must exist before setMovingAverageType, because
     * createMovingAverage reads data set 0. initialize runs last, once the average exists.
     */
    public AverageTrueRange(ChartDataManager cashItem, int period, AverageType movingAverageType) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(movingAverageType, "movingAverageType");
        setPeriod(period);
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        setMovingAverageType(movingAverageType);
        initialize();
    }

    /**
     * Binds the new average to whatever series is data set 0 right now, with the current period.
     * initialize later replaces that series and rebinds the average with setSource. An unmatched
     * type returns early and leaves the previous average in place.
     */
    private final void createMovingAverage(AverageType type) {
        MovingAverage average;
        switch (type) {
            case SIMPLE:
                Object dataSet = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(dataSet, "dataSets[TRDataKey]");
                ChartDataSource source = (ChartDataSource) dataSet;
                int period = getPeriod();
                average = new SimpleMovingAverage(source, period);
                break;
            case EXPONENTIAL:
                Object dataSet2 = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(dataSet2, "dataSets[TRDataKey]");
                ChartDataSource source2 = (ChartDataSource) dataSet2;
                int period2 = getPeriod();
                average = new ExponentialMovingAverage(source2, period2);
                break;
            case MODIFIED:
                Object dataSet3 = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(dataSet3, "dataSets[TRDataKey]");
                ChartDataSource source3 = (ChartDataSource) dataSet3;
                int period3 = getPeriod();
                average = new ModifiedMovingAverage(source3, period3);
                break;
            case LINEAR_WEIGHTED:
                Object dataSet4 = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(dataSet4, "dataSets[TRDataKey]");
                ChartDataSource source4 = (ChartDataSource) dataSet4;
                int period4 = getPeriod();
                average = new LinearWeightedMovingAverage(source4, period4);
                break;
            default:
                return;
        }
        setMovingAverageDataSource(average);
    }

    public final AverageType getMovingAverageType() {
        return this.movingAverageType;
    }

    /**
     * Only swaps in a new, uninitialized average. Data set 1 still holds the old average's series
     * until initialize runs again.
     */
    public final void setMovingAverageType(AverageType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.movingAverageType = value;
        createMovingAverage(value);
    }

    public final void setMovingAverageDataSource(MovingAverage movingAverageDataSource) {
        Intrinsics.checkNotNullParameter(movingAverageDataSource, "<set-?>");
        this.movingAverageDataSource = movingAverageDataSource;
    }

    @Override
    public void calculate(int index) {
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                double high = cashItem.getPriceAt(index, PriceType.high);
                double low = cashItem.getPriceAt(index, PriceType.low);
                // Bar 0 has no previous close, so its own open stands in for it.
                double prevClose = index > 0 ? cashItem.getPriceAt(index - 1, PriceType.close) : cashItem.getPriceAt(index, PriceType.open);
                // True range: the largest of high-low, high-previous close and low-previous close
                double max = Math.max(Math.max(Math.abs(high - low), Math.abs(high - prevClose)), Math.abs(low - prevClose));
                // Example: high 12, low 10 and previous close 13 give max(2, 1, 3) = 3.
                getDataSets().get(0).setValue(index, max);
                // Bars before period-1 have no full window, so the average is not advanced for
                // them; with period 14, the first averaged bar is index 13.
                if (index < getPeriod() - 1) {
                    return;
                }
                // isCalculated is false while initialize runs, so the average is not fed bar by
                // bar then; it is initialized in one pass afterwards.
                if (isCalculated()) {
                    getMovingAverageDataSource().calculate(index);
                }
            }
        }
    }

    @Override
    public void initialize() {
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null) {
            ChartDataManager cashItem = reference.get();
            if (cashItem != null) {
                // Must be cleared before the calculate loop so that calculate skips the average.
                setCalculated(false);
                int size = getDataSets().size();
                for (int i = 0; i < size; i++) {
                    // Every series is replaced with a new one sized to the current bar count,
                    // which drops old values and follows any change in the number of bars.
                    getDataSets().set(i, new DataSeries(cashItem.getNonEmptyCashArray().size()));
                }
                int size1 = cashItem.getNonEmptyCashArray().size();
                for (int i2 = 0; i2 < size1; i2++) {
                    calculate(i2);
                }
                MovingAverage movingAverageDataSource = getMovingAverageDataSource();
                Object data = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(data, "this.dataSets[TRDataKey]");
                // Data set 0 was just replaced, so the average must be pointed at the new series
                // before it is initialized, or it would read the discarded one.
                movingAverageDataSource.setSource((ChartDataSource) data);
                getMovingAverageDataSource().initialize();
                // Data set 1 becomes the very series object the average writes to, so later
                // calculate calls on the average show up here without copying.
                getDataSets().set(1, getMovingAverageDataSource().getDataSets().get(0));
                setCalculated(true);
            }
        }
    }

    @Override
    public void clearValues() {
        // Only acts once calculated. Filling the average's series with NaN also clears data set 1,
        // because that is the same object.
        if (isCalculated()) {
            super.clearValues();
            for (DataSeries id : getMovingAverageDataSource().getDataSets()) {
                id.fill(Double.NaN);
            }
        }
    }

    public final MovingAverage getMovingAverageDataSource() {
        MovingAverage movingAverage = this.movingAverageDataSource;
        if (movingAverage != null) {
            return movingAverage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
