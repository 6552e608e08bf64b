package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

import java.lang.ref.WeakReference;

/**
 * ## This model implements the Stochastic Oscillator
 *
 * The stochastic oscillator shows the location of the **close** relative to the
 * **high-low** range over a set number of periods.
 *
 * There are three lines: %K, slow %K and slow %D.
 *
 * ### How the Stochastic Oscillator is calculated
 *
 * %K = (Current Close - Lowest Low)/(Highest High - Lowest Low) * 100
 * Highest High and Lowest Low = the highest high and lowest low for the
 * last *period* bars.
 *
 * Slow %K = *kPeriod* moving average of %K
 * Slow %D = *dPeriod* moving average of slow %K
 *
 *
 * ## Usage of the model
 *
 * To reference bars (sample points) in the price data is necessary to keep in mind the *lookBack*
 * parameter on stochastic calculations. It means that one or more previous bars are used in the
 * calculation, therefore bars are skipped until enough of them are available (since *index* var).
 *
 * The values range between *0* and *100*.
 */

public final class StochasticIndicator extends DataSource {
    public static final Companion Companion = new Companion(null);
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private int kPeriod = 3;
    private int dPeriod = 3;

    @Override
    public void updateAt(int i) {
        ChartDataManager cash = null;
        WeakReference<ChartDataManager> d = getCashItemReference();
        if (d == null) {
            return;
        }
        cash = d.get();
        if (cash == null) {
            return;
        }
        // %K needs period bars, so the first value is at index period - 1.
        if (i < (getPeriod() - 1)) {
            return;
        }
        getDataSets().get(0).setValue(i, calculateStochasticK(i, getPeriod(), cash));
        // Example: with period 14 and kPeriod 3, %K starts at 13, and slow %K starts at 15, once
        // three %K values (13 to 15) exist.
        if (i >= (((getPeriod() + this.kPeriod) - 1) - 1)) {
            getDataSets().get(1).setValue(i, getDataSets().get(0).getAverage(this.kPeriod, i));
            // Example: with period 14 and kPeriod 3, slow %K starts at 15, so with dPeriod 3 slow
            // %D starts at 17, once three slow %K values (15 to 17) exist.
            if (i >= (((getPeriod() + this.kPeriod) + this.dPeriod) - 3)) {
                getDataSets().get(2).setValue(i, getDataSets().get(1).getAverage(this.dPeriod, i));
            }
        }
    }

    /**
     * Output series: 0 holds %K, 1 slow %K, 2 slow %D.
     */
    public StochasticIndicator(ChartDataManager cashItem, int chartPeriod, int k, int d) {
        super(cashItem, false, chartPeriod, 2, null);

        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        setPeriod(chartPeriod);
        this.kPeriod = k;
        this.dPeriod = d;
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getDataSets().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        // The k and d periods are set before this call because updateAt reads them.
        rebuild();
    }

    /**
     * The look-back covers index and the lookBack - 1 bars before it. Called only with index >=
     * lookBack - 1, so no negative bar index is read.
     */
    private double calculateStochasticK(int index, int lookBack, ChartDataManager cashItem) {
        double highestHigh = -1.7976931348623157E308D;
        double lowestLow = Double.MAX_VALUE;
        for (int i = 0; i < lookBack; i++) {
            int itr = index - i;
            double high = cashItem.getPriceAt(itr, PriceType.high);
            // Invalid highs and lows are skipped. The extreme starting values then remain only if
            // no valid value was found.
            if (NumberChecks.isValid(high)) {
                highestHigh = Math.max(highestHigh, high);
            }
            double low = cashItem.getPriceAt(itr, PriceType.low);
            if (NumberChecks.isValid(low)) {
                lowestLow = Math.min(lowestLow, low);
            }
        }
        double close = cashItem.getPriceAt(index, PriceType.close);
        // no valid close, high or low in the look-back range gives NaN
        boolean all = (!NumberChecks.isValid(close) || (lowestLow == Double.MAX_VALUE ? 1 : 0) != 0)
                || (highestHigh == -1.7976931348623157E308D ? 1 : 0) != 0;
        if (!all) {
            double deltaFromHighLow = highestHigh - lowestLow;
            // Example: highest high 12, lowest low 8 and close 11 give 100 * 3 / 4 = 75. A zero
            // range gives 0 instead of dividing by zero.
            return com.lorrerel.profinanceapi.utils.numbers.NumberChecks.isZero(deltaFromHighLow) ? 0.0d : (100 * (close - lowestLow)) / deltaFromHighLow;
        }
        return Double.NaN;
    }

    /**
     * Neither setter recomputes existing values.
     */
    public final void setKPeriod(int kPeriod) {
        this.kPeriod = kPeriod;
    }

    public final void setDPeriod(int dPeriod) {
        this.dPeriod = dPeriod;
    }

    public final int getKPeriod() {
        return this.kPeriod;
    }

    public final int getDPeriod() {
        return this.dPeriod;
    }
}
