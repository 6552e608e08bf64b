/*
 * Gives indicators one price of each bar without copying anything. The size is the manager's bar
 * count at the moment of the call, and each value is asked of the manager by index with the fixed
 * price type, so the values follow the bars as they change.
 */
package com.lorrerel.view.main.chart.proChart.data;

import com.lorrerel.utils.enums.PriceType;
import com.lorrerel.view.main.chart.proChart.ChartDataManager;

/**
 * One price of each bar of a chart's data manager (close, open, typical ...), by bar index.
 */
public final class PriceDataSource implements ChartDataSource {
    private final ChartDataManager cashItem;
    private final PriceType priceType;

    public PriceDataSource(ChartDataManager cashItem, PriceType priceType) {
        this.cashItem = cashItem;
        this.priceType = priceType;
    }

    @Override
    public int getSize() {
        return this.cashItem.getNonEmptyCashArray().size();
    }

    public final int getCount() {
        return getSize();
    }

    public final double getValue(int index) {
        return get(index);
    }

    public final ChartDataManager getItemCash() {
        return this.cashItem;
    }

    @Override
    public double get(int index) {
        return this.cashItem.getPriceAt(index, this.priceType);
    }
}
