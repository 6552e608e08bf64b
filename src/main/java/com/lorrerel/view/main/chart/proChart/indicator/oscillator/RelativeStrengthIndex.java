/*
 * Computes a strength index into a single series from the last period price changes of a
 * selectable price type. The result is the net of gains and losses divided by their total, times
 * 100, so it runs from -100 when every change is a loss to 100 when every change is a gain.
 */
package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public final class RelativeStrengthIndex extends DataSource{
    public static final Companion Companion = new Companion(null);

    private PriceType priceType;




    public RelativeStrengthIndex(ChartDataManager cashItem, int period, PriceType priceType) {
        super(cashItem, false, period, 2, null);
        // The close default is replaced by the argument before recalculate, so the first pass uses
        // the requested type.
        this.priceType = PriceType.close;
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(priceType, "priceType");
        setPeriod(period);



        this.priceType = priceType;

        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));


        recalculate();

    }

    public final void setPriceType(PriceType priceType) {
        Intrinsics.checkNotNullParameter(priceType, "<set-?>");
        this.priceType = priceType;
    }

    @Override
    public void calculate(int index) {
        ChartDataManager chartDataManager;

        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null && (chartDataManager = reference.get()) != null) {



            // The loop reads prices back to index - period, so indices below period are skipped.
            if (index < getPeriod()) return;



            double sumPlus = 0;
            double sumMinus = 0;

            int period = getPeriod();

            for (int i = 0; i < period; i++) {

                double dif;

                double next = chartDataManager.getPriceAt(index - i, priceType);
                double previous = chartDataManager.getPriceAt(index - i - 1, priceType);
                dif = next - previous;


                // Unchanged prices go to the else branch but add zero. Losses are summed as
                // positive amounts.
                if (dif > 0) {
                    sumPlus += dif;
                } else {
                    sumMinus -= dif;
                }
            }

            double result;
            // Gains totalling 6 and losses totalling 2 give 100 * (6 - 2) / 8 = 50. With no change
            // at all, both sums are zero and the result is NaN.
            result = 100d * ((sumPlus - sumMinus) / (sumPlus + sumMinus));

            getSeries().get(0).setValue(index, result);

        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
