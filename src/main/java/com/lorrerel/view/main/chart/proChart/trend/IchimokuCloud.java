/*
 * Computes Ichimoku lines per bar from highest-high/lowest-low midpoints over three lookback
 * windows and stores them in five series indexed by bar. calculate fills a bar only once the index
 * is deep enough for all three windows, so earlier bars keep their initial values. The window
 * lengths are assigned in the constructor before the inherited reset runs, so the first build uses
 * them.
 */
package com.lorrerel.view.main.chart.proChart.trend;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;
import com.lorrerel.view.main.chart.proChart.dataSource.DataSource;
import com.lorrerel.view.main.chart.proChart.data.DataSeries;

public final class IchimokuCloud extends DataSource{

    public static final Companion Companion = new Companion();

    private int tenkanPeriod = 9;
    private int kijunPeriod = 26;
    private int senkouPeriod = 52;

    public IchimokuCloud(ChartDataManager cashItem,
                         int tenkanPeriod,
                         int kijunPeriod,
                         int senkouPeriod) {
        super(cashItem, false, 0);
        this.tenkanPeriod = tenkanPeriod;
        this.kijunPeriod = kijunPeriod;
        this.senkouPeriod = senkouPeriod;
        // Slots: 0 Tenkan, 1 Kijun, 2 Senkou A, 3 Senkou B, 4 close.
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size())); // TS
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size())); // KS
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size())); // CA
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size())); // CB
        getSeries().add(new DataSeries(cashItem.getNonEmptyCashArray().size())); // CH
        reset();
    }

    /**
     * Changing a period does not recompute stored values; it applies to later calculate calls.
     */
    public final void setTenkanPeriod(int tenkanPeriod) {
        this.tenkanPeriod = tenkanPeriod;
    }

    public final void setKijunPeriod(int kijunPeriod) {
        this.kijunPeriod = kijunPeriod;
    }

    public final void setSenkouPeriod(int senkouPeriod) {
        this.senkouPeriod = senkouPeriod;
    }

    /**
     * Scans the p bars ending at index for the highest high and lowest low and returns their mean;
     * e.g. highs 10, 12, 11 and lows 8, 9, 7 give (12 + 7) / 2 = 9.5. Returns 0 when no data
     * manager is reachable.
     */
    private double midpoint(int p, int index) {
        if (getDataManager() != null) {
            ChartDataManager c = getDataManager().get();
            if (c != null) {
                double highest = c.getPriceAt(index, PriceType.high);
                double lowest = c.getPriceAt(index, PriceType.low);
                int k = 0;
                for (int ix = 0; ix < p; ix++) {
                    k = index - ix;
                    if (highest < c.getPriceAt(k, PriceType.high)) {
                        highest = c.getPriceAt(k, PriceType.high);
                    }
                    if (lowest > c.getPriceAt(k, PriceType.low)) {
                        lowest = c.getPriceAt(k, PriceType.low);
                    }
                }
                return (highest + lowest) / 2;
            }
        }
        return 0d;
    }



    @Override
    public void calculate(int index) {
        // Requiring index ≥ each period − 1 keeps midpoint's backward scan from reaching a
        // negative bar index.
        if (index >= tenkanPeriod - 1 && index >= kijunPeriod - 1 && index >= senkouPeriod - 1) {
            double tenkan = midpoint(tenkanPeriod, index);
            getSeries().get(0).setValue(index, tenkan);
            double kijun = midpoint(kijunPeriod, index);
            getSeries().get(1).setValue(index,  midpoint(kijunPeriod, index));
            //Leading Senkou A
            getSeries().get(2).setValue(index, (tenkan + kijun) / 2);
            //Leading Senkou B
            getSeries().get(3).setValue(index, midpoint(senkouPeriod, index));
            //Lagging
            if (getDataManager() != null) {
                ChartDataManager c = getDataManager().get();
                if (c != null) {
                    getSeries().get(4).setValue(index, c.getPriceAt(index, PriceType.close));
                }
            }
        }
    }

    public static final class Companion {
        private Companion() {}
    }
}
