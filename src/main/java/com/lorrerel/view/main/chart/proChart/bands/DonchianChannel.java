/*
 * Computes a Donchian channel. For each bar from period minus one on, the highest high and lowest
 * low over the last period bars become the upper and lower lines, read straight from the chart
 * manager with no helper source.
 */
package com.lorrerel.view.main.chart.proChart.bands;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;

import java.lang.ref.WeakReference;

public final class DonchianChannel extends DataSource {
    @Override
    public void calculate(int tabIndex) {
        // The first bar written is period minus one. With period 20 that is bar 19.
        if (tabIndex < this.getPeriod() - 1) return;

        double highest = -Double.MAX_VALUE;
        double lowest = Double.MAX_VALUE;

        for (int i = 0; i < this.getPeriod(); i++){
            WeakReference<ChartDataManager> chartDataRef = this.getCashItemRef();
            // A missing or cleared chart reference skips that bar of the window instead of ending
            // the calculation.
            if (chartDataRef == null) continue;
            ChartDataManager chartData = chartDataRef.get();
            if (chartData == null) continue;
            double price = chartData.getPriceAt(tabIndex - i, PriceType.high);
            chartDataRef = this.getCashItemRef();
            if (chartDataRef == null) continue;
            chartData = chartDataRef.get();
            if (chartData == null) continue;
            double price2 = chartData.getPriceAt(tabIndex - i, PriceType.low);

            // Invalid prices are ignored. If no price in the window is valid, the lines keep
            // -Double.MAX_VALUE and Double.MAX_VALUE.
            if ( NumberChecks.isValid(price) && price > highest) highest = price;
            if ( NumberChecks.isValid(price2) && price2 < lowest) lowest = price2;
        }

        this.getSeries().get(0).setValue(tabIndex, highest);
        this.getSeries().get(1).setValue(tabIndex, lowest);
    }

    public DonchianChannel(ChartDataManager chartDataManager, int period){
        super(chartDataManager, false, period);

        // Series 0 is the upper line and series 1 the lower; both are added before recalculate
        // fills them.
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
        this.getSeries().add(new DataSeries(chartDataManager.getNonEmptyCashArray().size()));
        this.recalculate();
    }

    // Companion

    public static final Companion Companion = new Companion();

    /**
     * Has no members; the static Companion field holds its only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
