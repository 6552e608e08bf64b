/*
 * Computes a relative strength index from the close prices held by a ChartDataManager, keeping
 * per-bar gains, losses and the RSI in three series. The gain and loss series feed two moving
 * averages of the chosen AverageType. At each index, updateAt combines the outputs of those
 * averages into the RSI. rebuild recreates all series, rebinds both averages to the new gain and
 * loss series, and runs updateAt over every bar in ascending order. Both averages must exist
 * before rebuild or updateAt runs, and the constructor ensures this by setting the average type
 * first.
 */
package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.LinearWeightedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ModifiedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.MovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;

import java.lang.ref.WeakReference;

public final class RsiIndicator extends DataSource {
    public static final Companion Companion = new Companion(null);
    /**
     * Look-back length shared with both moving averages; the first RSI value is written at index
     * period - 1.
     */
    private int period;
    private AverageType movingAverageType;
    /**
     * Average of the gain series (series 0); it is replaced whenever the average type is set, and
     * rebuild rebinds it to a fresh series.
     */
    public MovingAverage upMovingAverageDataSource;
    /**
     * Average of the loss series (series 1), with the same lifecycle as the gain average.
     */
    public MovingAverage downMovingAverageDataSource;

    public RsiIndicator(ChartDataManager cashItem, int period, AverageType movingAverageType) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(movingAverageType, "movingAverageType");
        // The averages do not exist yet, so setPeriod only stores the value here; the averages
        // receive it when they are built below.
        setPeriod(period);
        // Series 0 holds per-bar gains, series 1 per-bar losses and series 2 the RSI, each sized
        // to the number of bars.
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        // Must run before rebuild, because rebuild and updateAt read both averages through getters
        // that throw while they are unset.
        setMovingAverageType(movingAverageType);
        rebuild();
    }

    @Override
    public int getPeriod() { return this.period; }

    @Override
    public void setPeriod(int i) {
        this.period = i;
        // During construction both averages are still null, so only the field is set; afterwards
        // the new period is pushed to both, but nothing is recomputed until rebuild or updateAt
        // runs.
        if (this.upMovingAverageDataSource != null && this.downMovingAverageDataSource != null) {
            getUpMovingAverageDataSource().setPeriod(getPeriod());
            getDownMovingAverageDataSource().setPeriod(getPeriod());
        }
    }

    public final AverageType getMovingAverageType() {
        return this.movingAverageType;
    }

    public final void setMovingAverageType(AverageType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.movingAverageType = value;
        // No rebuild is triggered here, so stored RSI values stay as they were until rebuild runs.
        applyMovingAverageType(value);
    }

    private final void applyMovingAverageType(AverageType movingAverageType) {
        // Every case builds a fresh pair of averages over series 0 and 1 with the current period,
        // differing only in the average class; a value with no case leaves the current averages in
        // place.
        switch (movingAverageType) {
            case SIMPLE: {
                Object obj = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "dataSets[upDataKey]");
                ChartDataSource upDataSource = (ChartDataSource) obj;
                setUpMovingAverageDataSource(new SimpleMovingAverage(upDataSource, getPeriod()));
                Object obj2 = getDataSets().get(1);
                Intrinsics.checkNotNullExpressionValue(obj2, "dataSets[downDataKey]");
                ChartDataSource downDataSource = (ChartDataSource) obj2;
                setDownMovingAverageDataSource(new SimpleMovingAverage(downDataSource, getPeriod()));
                break;
            }
            case EXPONENTIAL: {
                Object obj = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "dataSets[upDataKey]");
                ChartDataSource upDataSource = (ChartDataSource) obj;
                setUpMovingAverageDataSource(new ExponentialMovingAverage(upDataSource, getPeriod()));
                Object obj2 = getDataSets().get(1);
                Intrinsics.checkNotNullExpressionValue(obj2, "dataSets[downDataKey]");
                ChartDataSource downDataSource = (ChartDataSource) obj2;
                setDownMovingAverageDataSource(new ExponentialMovingAverage(downDataSource, getPeriod()));
                break;
            }
            case MODIFIED: {
                Object obj = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "dataSets[upDataKey]");
                ChartDataSource upDataSource = (ChartDataSource) obj;
                setUpMovingAverageDataSource(new ModifiedMovingAverage(upDataSource, getPeriod()));
                Object obj2 = getDataSets().get(1);
                Intrinsics.checkNotNullExpressionValue(obj2, "dataSets[downDataKey]");
                ChartDataSource downDataSource = (ChartDataSource) obj2;
                setDownMovingAverageDataSource(new ModifiedMovingAverage(downDataSource, getPeriod()));
                break;
            }
            case LINEAR_WEIGHTED: {
                Object obj = getDataSets().get(0);
                Intrinsics.checkNotNullExpressionValue(obj, "dataSets[upDataKey]");
                ChartDataSource upDataSource = (ChartDataSource) obj;
                setUpMovingAverageDataSource(new LinearWeightedMovingAverage(upDataSource, getPeriod()));
                Object obj2 = getDataSets().get(1);
                Intrinsics.checkNotNullExpressionValue(obj2, "dataSets[downDataKey]");
                ChartDataSource downDataSource = (ChartDataSource) obj2;
                setDownMovingAverageDataSource(new LinearWeightedMovingAverage(downDataSource, getPeriod()));
                break;
            }
        }
    }

    @Override
    public void updateAt(int index) {
        // The manager is held weakly; when no reference is set or the manager is gone, the call
        // writes nothing.
        ChartDataManager cash = null;
        WeakReference<ChartDataManager> d = getCashItemReference();
        if (d == null) {
            return;
        }
        cash = d.get();
        if (cash == null) {
            return;
        }
        int upDataKey = 0;
        int downDataKey = 1;
        int resultSourceKey = 2;
        double change;
        // split the close-to-close change into a gain (up) and a loss (down) series
        if (index != 0) {
            // When either close is NaN, both comparisons below are false, so the bar records no
            // gain and no loss. Example: closes 10 then 12 give gain 2 and loss 0.
            double change2 = cash.getPriceAt(-1 + index, PriceType.close);
            change = cash.getPriceAt(index, PriceType.close);
            if (change > change2) {
                getDataSets().get(upDataKey).setValue(index, (change - change2));
                getDataSets().get(downDataKey).setValue(index, 0.0D);
            } else if (change < change2) {
                getDataSets().get(upDataKey).setValue(index, 0.0D);
                getDataSets().get(downDataKey).setValue(index, (change2 - change));
            } else {
                getDataSets().get(upDataKey).setValue(index, 0.0D);
                getDataSets().get(downDataKey).setValue(index, 0.0D);
            }
        } else {
            // The first bar has no earlier close, so it contributes neither a gain nor a loss.
            getDataSets().get(upDataKey).setValue(index, 0.0D);
            getDataSets().get(downDataKey).setValue(index, 0.0D);
        }
        // With period 14 the first RSI is written at index 13; earlier indices keep only their
        // gain and loss.
        if (index < (getPeriod() - 1)) {
            return;
        }
        // The averages read gains and losses up to index, so earlier bars must already be filled;
        // rebuild ensures this by walking indices in ascending order.
        getUpMovingAverageDataSource().calculate(index);
        double up = getUpMovingAverageDataSource().getDataSets().get(0).getValue(index);
        getDownMovingAverageDataSource().calculate(index);
        double down = getDownMovingAverageDataSource().getDataSets().get(0).getValue(index);
        // RSI = 100 - 100 / (1 + RS); a zero average loss gives RS = 100
        double rs = (down == 0.0D ? 1 : 0) != 0 ? 100.0D : (up / down);
        // Example: average gain 2 and average loss 1 give RS 2 and RSI 100 - 100/3, about 66.67; a
        // zero loss gives about 99.01.
        change = 100 - (100 / (1 + rs));
        getDataSets().get(resultSourceKey).setValue(index, change);
    }

    @Override
    public void rebuild() {
        ChartDataManager cash = null;
        WeakReference<ChartDataManager> d = getCashItemReference();
        if (d == null) {
            return;
        }
        cash = d.get();
        if (cash == null) {
            return;
        }
        int upDataKey = 0;
        int downDataKey = 1;
        int min = getDataSets().size();
        // Replaces every series with a new one sized to the current bar count, so bars added or
        // removed since construction are matched.
        for (int i = 0; i < min; i++) {
            getDataSets().set(i, new DataSeries(cash.getNonEmptyCashArray().size()));
        }
        // The averages still point at the old gain and loss series, so each output series is reset
        // and each average is rebound to the new series before any updateAt runs.
        getUpMovingAverageDataSource().getDataSets().set(0, new DataSeries(cash.getNonEmptyCashArray().size()));
        MovingAverage upMovingAverageDataSource = getUpMovingAverageDataSource();
        Object obj = getDataSets().get(upDataKey);
        Intrinsics.checkNotNullExpressionValue(obj, "this.dataSets[upDataKey]");
        upMovingAverageDataSource.setCashItem((ChartDataSource) obj);
        getDownMovingAverageDataSource().getDataSets().set(0, new DataSeries(cash.getNonEmptyCashArray().size()));
        MovingAverage downMovingAverageDataSource = getDownMovingAverageDataSource();
        Object obj2 = getDataSets().get(downDataKey);
        Intrinsics.checkNotNullExpressionValue(obj2, "this.dataSets[downDataKey]");
        downMovingAverageDataSource.setCashItem((ChartDataSource) obj2);
        int min2 = cash.getNonEmptyCashArray().size();
        // Recomputes every bar from zero; afterwards the indicator is marked calculated, which
        // clearValues checks.
        for (int i2 = 0; i2 < min2; i2++) {
            updateAt(i2);
        }
        setCalculated(true);
    }

    @Override
    public void clearValues() {
        // Before the first rebuild finishes, or while either average is unset, nothing is cleared,
        // not even this indicator's own series; otherwise the averages' outputs are filled with
        // NaN and the base class then clears its own.
        if (isCalculated() && this.upMovingAverageDataSource != null && this.downMovingAverageDataSource != null) {
            for (DataSeries dataSeries : getUpMovingAverageDataSource().getDataSets()) {
                dataSeries.fill(Double.NaN);
            }
            for (DataSeries dataSeries2 : getDownMovingAverageDataSource().getDataSets()) {
                dataSeries2.fill(Double.NaN);
            }
            super.clearValues();
        }
    }

    public final void setUpMovingAverageDataSource(MovingAverage movingAverage) {
        Intrinsics.checkNotNullParameter(movingAverage, "<set-?>");
        this.upMovingAverageDataSource = movingAverage;
    }

    public final MovingAverage getUpMovingAverageDataSource() {
        MovingAverage movingAverage = this.upMovingAverageDataSource;
        // Throws Kotlin's UninitializedPropertyAccessException while the average is unset, as
        // during the constructor before setMovingAverageType runs.
        if (movingAverage != null) {
            return movingAverage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("upMovingAverageDataSource");
        return movingAverage;
    }

    public final void setDownMovingAverageDataSource(MovingAverage movingAverage) {
        Intrinsics.checkNotNullParameter(movingAverage, "<set-?>");
        this.downMovingAverageDataSource = movingAverage;
    }

    public final MovingAverage getDownMovingAverageDataSource() {
        MovingAverage movingAverage = this.downMovingAverageDataSource;
        // Same rule as the gain getter: throws while the loss average is unset.
        if (movingAverage != null) {
            return movingAverage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("downMovingAverageDataSource");
        return movingAverage;
    }

    /**
     * Holds no members and is reachable only through the static Companion instance.
     */
    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
