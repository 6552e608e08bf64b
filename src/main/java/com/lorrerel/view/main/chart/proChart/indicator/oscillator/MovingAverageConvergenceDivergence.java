/*
 * Computes MACD from two exponential moving averages of one price type. Series 1 holds fast minus
 * slow, series 2 the signal line, and series 0 the histogram, which is their difference. calculate
 * first moves both averages to the given index, then writes the MACD value, then the signal once
 * enough bars exist, then the histogram. recalculate rebuilds the averages from the stored periods
 * and price type, so the setters only store values; the fast period, slow period and price type
 * reach the averages on the next recalculate.
 */
package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.dataSource.movingAverage.ExponentialMovingAverage;

import java.lang.ref.WeakReference;

public final class MovingAverageConvergenceDivergence extends DataSource {
    public static final Companion Companion = new Companion(null);



    private int fastPeriod;

    private int slowPeriod;

    private int signalPeriod;
    private ExponentialMovingAverage slowEma;

    private ExponentialMovingAverage fastEma;

    private PriceType priceType;


    public MovingAverageConvergenceDivergence(ChartDataManager cashItem, int signalPeriod, int fastPeriod, int slowPeriod, PriceType priceType) {
        super(cashItem, true, signalPeriod);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(priceType, "priceType");
        // These defaults are all overwritten by the constructor arguments just below.
        this.fastPeriod = 12;
        this.slowPeriod = 26;
        this.signalPeriod = 9;
        this.priceType = PriceType.close;


        this.signalPeriod = signalPeriod;


        this.fastPeriod = fastPeriod;


        this.slowPeriod = slowPeriod;

        this.priceType = priceType;


        // recalculate replaces these averages with new ones whenever the chart data manager can be
        // reached.
        this.slowEma = new ExponentialMovingAverage(cashItem, false, slowPeriod,priceType);
        this.fastEma = new ExponentialMovingAverage(cashItem, false, fastPeriod, priceType);


        // 0: histogram, 1: MACD line, 2: signal line
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));

        recalculate();

    }
    /**
     * At the first eligible index, max(slow, fast) + signal - 1, the signal line is seeded with
     * the plain average of the last signalPeriod MACD values. For 26, 12 and 9 that is index 34,
     * averaging indices 26 to 34. Each later index takes an exponential step from the previous
     * signal value.
     */
    private final void calculateSignal( int index) {
        int allPeriod = Math.max(this.slowPeriod, this.fastPeriod);

        if (index == allPeriod + this.signalPeriod - 1) {
            double sum = 0;

            int signalPeriod = this.signalPeriod;
            for (int i = 0; i < signalPeriod; i++) {

                sum += getSeries().get(1).getValue(index - i);
            }
            getSeries().get(2).setValue(index, sum / signalPeriod);
        } else {
            double result;
            double macd = getSeries().get(1).getValue(index);
            double multiFactor = (2.0d / (this.signalPeriod + 1));
            double previous = getSeries().get(2).getValue(index - 1);

            // multiFactor is 2 / (signalPeriod + 1). For 9 it is 0.2, so a previous signal of 1.0
            // and a MACD of 1.5 give 1.0 + 0.2 * 0.5 = 1.1.
            result = previous + multiFactor * (macd - previous);
            getSeries().get(2).setValue(index, result);
        }
    }


    public final void setPriceType(PriceType priceType) {
        Intrinsics.checkNotNullParameter(priceType, "<set-?>");
        this.priceType = priceType;
    }

    @Override
    public void calculate(int index) {
        this.slowEma.calculate(index);
        this.fastEma.calculate(index);

        double fastRawPriceSeries = this.fastEma.getSeries().get(this.fastEma.getSeriesIndex()).getValue(index);
        double slowRawPriceSeries = this.slowEma.getSeries().get(this.slowEma.getSeriesIndex()).getValue(index);

        double value;
        // If either average has no value yet, series 1 is left as it was and value becomes NaN,
        // which also stops the histogram from being written below.
        if (!Double.isNaN(fastRawPriceSeries) && !Double.isNaN(slowRawPriceSeries)) {
            value = fastRawPriceSeries - slowRawPriceSeries;
            getSeries().get(1).setValue(index, value);
        } else {
            value = Double.NaN;
        }


        int allPeriod = Math.max(this.slowPeriod, this.fastPeriod);
        // The signal starts only after the longer period plus signalPeriod - 1 bars. Earlier
        // indices keep whatever series 2 already holds.
        if (index >= allPeriod + this.signalPeriod - 1) {
            calculateSignal(index);
        }


        double signal = getSeries().get(2).getValue(index);
        if (!(Double.isNaN(value) || Double.isNaN(signal))) {
            getSeries().get(0).setValue(index, value - signal);
        }
    }

    public final void setFastPeriod(int fastPeriod) {


    this.fastPeriod = fastPeriod;

    }

    public final void setSlowPeriod(int slowPeriod) {


        this.slowPeriod = slowPeriod;

    }

    @Override
    public void recalculate() {
        ChartDataManager chartDataManager;

        WeakReference<ChartDataManager> reference = getCashItemReference();
        // Nothing is rebuilt or recalculated once the chart data manager is gone.
        if (reference != null && (chartDataManager = reference.get()) != null) {

            // The averages are recreated so that changed periods or price type apply, and they are
            // recalculated before the base recalculation.
            this.slowEma = new ExponentialMovingAverage(chartDataManager, false, this.slowPeriod, this.priceType);
            this.fastEma = new ExponentialMovingAverage(chartDataManager, false, this.fastPeriod, this.priceType);



            this.slowEma.recalculate();
            this.fastEma.recalculate();


            super.recalculate();

        }
    }


    public final void setSignalPeriod(int signalPeriod) {



        this.signalPeriod = signalPeriod;

    }

    @Override
    public void reset() {


        // Only an initialized indicator is reset; both averages' series are cleared to NaN before
        // the base reset.
        if (isInitialized()) {

            for (DataSeries dataSeries : this.fastEma.getSeries()) {
               dataSeries.fill(Double.NaN);

            }
            for (DataSeries dataSeries : this.slowEma.getSeries()) {
                dataSeries.fill(Double.NaN);

            }
            super.reset();
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
