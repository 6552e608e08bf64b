/*
 * Computes momentum into a single series: the price at a bar minus the price period bars earlier,
 * for a selectable price type.
 */
package com.lorrerel.view.main.chart.proChart.indicator.oscillator;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public final class Momentum extends DataSource {
    public static final Companion Companion = new Companion(null);


    private PriceType priceType;

    public Momentum(ChartDataManager cashItem, int period, PriceType priceType) {
        super(cashItem, false, period, 2, null);
        // The close default is overwritten by the priceType argument before recalculate, so the
        // first pass already uses the requested type.
        this.priceType = PriceType.close;
        Intrinsics.checkNotNullParameter(cashItem, "cashItem");
        Intrinsics.checkNotNullParameter(priceType, "priceType");
        setPeriod(period);


        this.priceType = priceType;

        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size()));


        recalculate();

    }

    /**
     * Only stores the type; values already computed are not redone here.
     */
    public final void setPriceType(PriceType priceType) {
        Intrinsics.checkNotNullParameter(priceType, "<set-?>");
        this.priceType = priceType;
    }


    @Override
    public void calculate(int index) {
        ChartDataManager chartDataManager;

        WeakReference<ChartDataManager> reference = getCashItemReference();
        if (reference != null && (chartDataManager = reference.get()) != null) {

        // Indices below period are skipped so that index - period is never negative. With period
        // 10, a price of 105 at index 20 and 100 at index 10 store 5.
        if (index < getPeriod()) return;


        double cpi = chartDataManager.getPriceAt(index, priceType);

        double previous = chartDataManager.getPriceAt(index - getPeriod(), priceType);

        getSeries().get(0).setValue(index, cpi - previous);

        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
