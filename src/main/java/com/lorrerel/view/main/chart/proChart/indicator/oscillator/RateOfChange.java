/*
 * Computes the percentage change of the close price over period bars into a single series.
 */
package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public final class RateOfChange extends DataSource {
    public static final Companion Companion = new Companion(null);


    public RateOfChange(ChartDataManager cashItem, int period) {
        super(cashItem, false, period, 2, null);
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        setPeriod(period);


        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));


        recalculate();

    }




    @Override
    public void calculate(int index) {
        ChartDataManager chartDataManager;

        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null && (chartDataManager = reference.get()) != null) {

            // Indices below period are skipped so index - period stays in range. With period 10, a
            // close of 110 at index 20 and 100 at index 10 give 100 * 10 / 100 = 10.
            if (index < getPeriod()) return;


            double cpi = chartDataManager.getPriceAt(index, PriceType.close);

            double previous = chartDataManager.getPriceAt(index - getPeriod(), PriceType.close);

            // A previous close of zero makes the division yield an infinity or NaN, and that value
            // is stored as it is.
            getSeries().get(0).setValue(index, 100d * (cpi - previous) / previous);

        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
