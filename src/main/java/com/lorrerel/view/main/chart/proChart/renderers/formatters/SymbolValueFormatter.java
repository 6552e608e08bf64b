/*
 * Snaps and formats values with the tick size and price formatting of the symbol currently shown
 * on a weakly held chart. Both methods look the symbol up on each call, so they follow symbol
 * changes. Without a chart or a symbol, normalize returns the input unchanged and format returns
 * an empty string.
 */
package com.lorrerel.view.main.chart.proChart.renderers.formatters;

import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.view.main.chart.ChartBase;

import java.lang.ref.WeakReference;

public final class SymbolValueFormatter implements ValueFormatter
{
    private final WeakReference<ChartBase> chartRef;
    
    public SymbolValueFormatter(final ChartBase obj) {
        this.chartRef = new WeakReference<ChartBase>(obj);
    }
    
    @Override
    public double normalize(double value) {
        final ChartBase obj = this.chartRef.get();
        final SymbolInfo symbolInfo = (obj != null) ? obj.getSymbol() : null;
        if (symbolInfo != null) {
            // Any value below one tick, including zero and negatives, becomes exactly one tick,
            // e.g. with tick 0.25 both 0.1 and -3 become 0.25.
            if (value < symbolInfo.getDefaultTickGroup().getTickSize()) {
                value = symbolInfo.getDefaultTickGroup().getTickSize();
            }
            else {
                // Values of at least one tick are snapped to the tick grid by
                // NumberFormatter.roundToTick.
                value = NumberFormatter.roundToTick(value, symbolInfo.getDefaultTickGroup().getTickSize());
            }
        }
        return value;
    }
    
    @Override
    public String format(final double n) {
        final ChartBase obj = this.chartRef.get();
        String priceWithType;
        if (obj != null) {
            final SymbolInfo symbol = obj.getSymbol();
            if (symbol != null) {
                priceWithType = symbol.formatPriceWithType(n, false, true, null);
                if (priceWithType != null) {
                    return priceWithType;
                }
            }
        }
        // Reached when the chart, the symbol or the formatted text is missing, so the method never
        // returns null.
        priceWithType = "";
        return priceWithType;
    }
}
