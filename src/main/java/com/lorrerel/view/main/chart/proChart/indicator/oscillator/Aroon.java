package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

/**
 * Aroon oscillator with two output series whose index order is fixed by the two adds in the
 * constructor.
 */
public final class Aroon extends DataSource {
    public static final Companion Companion = new Companion(null);


    /**
     * Aroon is trend identification indicator that can be used to find period before starting of new trend and its direction.
     * Series 1 represents uptrend – the lower values, the further from new uptrend; 100 means new upleg.
     * Series 0 represents downtrend – the lower values, the further from new downtrend; 100 means new downleg.
     */

    public Aroon(ChartDataManager cashItem, int period) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        setPeriod(period);



        // The first add becomes series 0 (downtrend) and the second series 1 (uptrend). calculate
        // writes by these indices, so the add order must not change.
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));


        // Runs only after both series exist, since calculate writes into them.
        recalculate();

    }

    @Override
    public void calculate(int index) {
        ChartDataManager chartDataManager;

        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null && (chartDataManager = reference.get()) != null) {

            // Bars before the first full window are left unset. The guard also keeps index - i at
            // 0 or above.
            if (index < getPeriod()) return;


            double highestPrice = chartDataManager.getPriceAt(index, PriceType.high);
            double lowestPrice = chartDataManager.getPriceAt(index, PriceType.low);

            int barsFromHighestPrice = 0;
            int barsFromLowestPrice = 0;

            int period = getPeriod();

            // The window is the current bar plus period earlier bars. The comparisons are
            // strict, so on a tie the more recent bar keeps the extreme.
            for (int i = 1; i <= period; i++) {

                double high = chartDataManager.getPriceAt(index - i, PriceType.high);
                double low = chartDataManager.getPriceAt(index - i, PriceType.low);

                if (high > highestPrice) {
                    highestPrice = high;
                    barsFromHighestPrice = i;
                }

                if (low < lowestPrice) {
                    lowestPrice = low;
                    barsFromLowestPrice = i;
                }
            }


            // Example: with period 14 and the high 3 bars back, the value is 100 * (1 - 3/14) ≈
            // 78.6. A high on the current bar gives 100.
            double upTrendValue = 100d * (1d - ((double) barsFromHighestPrice / (double) getPeriod()));
            getSeries().get(1).setValue(index, upTrendValue);

            double downTrendValue = 100d * (1d - ((double) barsFromLowestPrice / (double) getPeriod()));
            getSeries().get(0).setValue(index, downTrendValue);

        }

    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
