package com.lorrerel.investing.ui.chart.linearChart;

import com.lorrerel.profinanceapi.b.format.PriceType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.view.main.chart.proChart.ChartBar;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lines of an investing chart, one SeriesItem per symbol, each made of at most maxCount
 * points taken from the symbol's history bars. Mode LAST draws the bars' close prices, mode
 * CHANGE their change in percent from the first bar (to compare symbols).
 */
public final class LinearSeries extends ChartSeries {

    public enum SeriesMode {
        LAST,
        CHANGE
    }

    private SeriesMode mode;
    private final int maxCount;
    private final Map<SymbolId, SeriesItem> items = new LinkedHashMap<>();
    private double minValue = Double.MAX_VALUE;
    private double maxValue = -Double.MAX_VALUE;
    private int count;

    public LinearSeries(SeriesMode mode, int maxCount) {
        this.mode = mode;
        this.maxCount = maxCount;
    }

    public final Map<SymbolId, SeriesItem> getItems() {
        return items;
    }

    /** The items as a view of the map: clearing it removes every line. */
    public final Collection<SeriesItem> getSeriesList() {
        return items.values();
    }

    public final SeriesMode getMode() {
        return mode;
    }

    public final void setMode(SeriesMode mode) {
        this.mode = mode;
        refresh();
    }

    public final void addSeries(SymbolId symbolId, List<ChartBar> bars, long fromTime, long toTime, int color) {
        items.put(symbolId, new SeriesItem(symbolId, bars, fromTime, toTime, color));
        refresh();
    }

    public final void removeSymbol(SymbolId symbolId) {
        items.remove(symbolId);
        refresh();
    }

    /** Moves the symbol's last bar to the quote's price. */
    public final void updateQuote(MarketQuote quote) {
        SeriesItem item = items.get(quote.getSymbol().getSymbolId());
        if (item == null || item.getBars().isEmpty()) {
            return;
        }
        PriceType priceType = quote.getSymbol().getInstrument().getPriceType();
        double price = priceType == PriceType.TRADE ? quote.getLast() : priceType == PriceType.ASK ? quote.getAsk() : quote.getBid();
        if (!Double.isNaN(price)) {
            item.getBars().get(item.getBars().size() - 1).setClose(price);
            refresh();
        }
    }

    /** Recomputes every item's points, the point count and the value range. */
    public final void refresh() {
        minValue = Double.MAX_VALUE;
        maxValue = -Double.MAX_VALUE;
        count = 0;
        for (SeriesItem item : items.values()) {
            List<ChartBar> bars = item.getBars();
            int n = bars.size();
            int size = Math.min(n, maxCount);
            double first = n > 0 ? bars.get(0).getClose() : Double.NaN;
            List<SeriesPoint> points = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // more bars than points: every point takes the last bar of its share, the last point the last bar
                ChartBar bar = bars.get((int) ((long) (i + 1) * n / size) - 1);
                double value = mode == SeriesMode.CHANGE ? (bar.getClose() / first - 1.0) * 100.0 : bar.getClose();
                if (Double.isNaN(value) || Double.isInfinite(value)) {
                    points.add(new SeriesPoint(bar.getStartTime(), null));
                    continue;
                }
                points.add(new SeriesPoint(bar.getStartTime(), value));
                minValue = Math.min(minValue, value);
                maxValue = Math.max(maxValue, value);
            }
            item.setPoints(points);
            count = Math.max(count, size);
        }
    }

    public final int getCount() {
        return count;
    }

    @Override
    public int getBarCount() {
        return count;
    }

    public final double getMinValue() {
        return minValue;
    }

    public final double getMaxValue() {
        return maxValue;
    }
}
