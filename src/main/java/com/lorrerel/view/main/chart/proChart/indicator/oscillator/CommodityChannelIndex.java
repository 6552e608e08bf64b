/*
 * Computes a commodity channel index into one series. For each bar it compares the price, which is
 * the typical price by default, with a moving average of that same price, and scales the gap by
 * the mean absolute deviation over the period. The average is a separate DataSource that
 * createMovingAverage builds on a PriceDataSource of the chosen AverageType. It is rebuilt on
 * construction, on every recalculate, and whenever the cash item or the average type changes.
 * calculate runs the average's own calculate for the same index before reading it, and reset
 * clears the average's series before the base reset.
 */
package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.data.PriceDataSource;
import com.lorrerel.view.main.chart.proChart.averageTypes.AverageType;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.LinearWeightedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ModifiedMovingAverage;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.SimpleMovingAverage;

import java.lang.ref.WeakReference;

public final class CommodityChannelIndex extends DataSource {
    public static final Companion Companion = new Companion(null);

    private AverageType movingAverageType;
    private double constant;

    /**
     * Holds the average built by createMovingAverage. Read it only through
     * getMovingAverageDataSource, which throws while the field is still null.
     */
    public DataSource movingAverageDataSource;

    private PriceType priceType;


    public CommodityChannelIndex(ChartDataManager cashItem, int period, AverageType movingAverageType) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(movingAverageType, "movingAverageType");

        // priceType must be set before setMovingAverageType runs, because createMovingAverage
        // reads it when it builds the PriceDataSource.
        this.constant = 0.015d;
        this.priceType = PriceType.typical;

        setPeriod(period);



        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));



        setMovingAverageType(movingAverageType);


        recalculate();

    }

    /**
     * Builds a fresh average of priceType over getPeriod() bars and stores it. If the chart data
     * manager can't be reached, or the type has no case, nothing is replaced and any previous
     * average stays in use.
     */
    private final void createMovingAverage( AverageType averageType) {
        ChartDataManager chartDataManager;

        DataSource dataSource;
        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null && (chartDataManager = reference.get()) != null) {

            PriceDataSource priceDataSource = new PriceDataSource(chartDataManager, this.priceType);

            switch (averageType) {
                case SIMPLE:
                    dataSource = new SimpleMovingAverage((ChartDataSource) priceDataSource, getPeriod());

                    break;
                case EXPONENTIAL:
                    dataSource = new ExponentialMovingAverage((ChartDataSource) priceDataSource, getPeriod());

                    break;
                case MODIFIED:
                    dataSource = new ModifiedMovingAverage((ChartDataSource) priceDataSource, getPeriod());

                    break;
                case LINEAR_WEIGHTED:
                    dataSource = new LinearWeightedMovingAverage((ChartDataSource) priceDataSource, getPeriod());

                    break;
                default:
                    return;
            }

            setMovingAverageDataSource(dataSource);
        }


    }

    public final PriceType getPriceType() {
        return this.priceType;
    }

    /**
     * This only stores the type and does not rebuild the average. calculate reads prices with the
     * new type at once, but the average uses it only after the next recalculate or setCashItem.
     */
    public final void setPriceType(PriceType priceType) {
        Intrinsics.checkNotNullParameter(priceType, "<set-?>");
        this.priceType = priceType;
    }

    public final void setMovingAverageDataSource(DataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "<set-?>");
        this.movingAverageDataSource = dataSource;
    }


    public final AverageType getMovingAverageType() {
        return this.movingAverageType;
    }

    public final void setMovingAverageType(AverageType value) {
        Intrinsics.checkNotNullParameter(value, "value");

        movingAverageType =value;
        createMovingAverage(value);

    }

    /**
     * The average was built against the old manager, so it is rebuilt here to read prices from the
     * new one.
     */
    @Override
    public void  setCashItem(ChartDataManager cashItem) {
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        super.setCashItem(cashItem);
        createMovingAverage(movingAverageType);
    }

    @Override
    public void calculate(int index) {
        ChartDataManager chartDataManager;

        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null && (chartDataManager = reference.get()) != null) {
            // A result needs period bars ending at index, so lower indices are left untouched;
            // with period 20 the first value is at index 19.
            if (index < getPeriod() - 1) return;


            // The average is brought up to this index first, so the value read next is current.
            getMovingAverageDataSource().calculate(index);
            double maValue = getMovingAverageDataSource().getSeries().get(0).getValue(index);


            double mean = 0;
            int period = getPeriod();

            // Each price in the window is measured against the single average value at index, not
            // against each bar's own average.
            for (int i = 0; i < period; i++) {
                double price = chartDataManager.getPriceAt(index - i, priceType);
                mean += Math.abs(price - maValue);
            }

            mean = mean / getPeriod();

            double cpi = chartDataManager.getPriceAt(index, priceType);

            // Example: period 3, prices 10, 12, 14 and a simple average of 12 give deviations 2,
            // 0, 2 and a mean of 4/3, so the value is (14 - 12) / (0.015 * 4/3) = 100. If every
            // price equals the average, both parts are zero and the result is NaN.
            double value = (cpi - maValue) / (constant * mean);
            getSeries().get(0).setValue(index, value);


        }
    }

    @Override
    public void recalculate() {
        createMovingAverage(movingAverageType);

        // The rebuilt average takes this indicator's cash item reference and is fully recalculated
        // before the base recalculation runs.
        getMovingAverageDataSource().setCashItemReference(getCashItemReference());

        getMovingAverageDataSource().recalculate();



        super.recalculate();

    }

    @Override
    public void reset() {


        // Does nothing until the indicator is initialized. Otherwise it fills the average's series
        // with NaN first.
        if (isInitialized()) {
            for (DataSeries dataSeries : getMovingAverageDataSource().getSeries()) {
                DataSeries dataSeries1 = dataSeries;
                dataSeries1.fill(Double.NaN);

            }

            super.reset();
        }
    }

    public final DataSource getMovingAverageDataSource() {
        DataSource dataSource = this.movingAverageDataSource;
        if (dataSource != null) {
            return dataSource;
        }
        // This call always throws, so the null return after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("movingAverageDataSource");
        return null;
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
