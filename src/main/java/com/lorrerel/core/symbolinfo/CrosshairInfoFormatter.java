/*
 * Builds the titled InfoRow shown for one cursor information row, taking prices from the chart bar
 * under the crosshair and formatting them with the symbol's price formatting. buildCell dispatches
 * on CrosshairInfoData to one builder per row and then sets the row's title. Unlike the asset
 * rows, no view ids or colors are set here. A null chart bar is allowed, and every row then shows
 * the no-value text.
 */
package com.lorrerel.core.symbolinfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.ChartBar;

public class CrosshairInfoFormatter {

    /**
     * Read once when the formatter is created and reused by every builder, both for a null chart
     * bar and when formatPriceWithType returns null.
     */
    private final String noValueText = ResourceStrings.instance.getString(R.string.no_value_one);

    private InfoRow openCell(final SymbolInfo symbol, final ChartBar chartBar) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // the trailing mask and marker let Kotlin fill in the default arguments
        String open = chartBar != null
                ? symbol.formatPriceWithType(chartBar.getOpen(), true, true, null)
                : null;

        if (open == null) {
            open = noValueText;
        }

        cell.setValue(open);

        return cell;
    }

    private InfoRow highCell(final SymbolInfo symbol, final ChartBar chartBar) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String high = chartBar != null
                ? symbol.formatPriceWithType(chartBar.getHigh(), true, true, null)
                : null;

        if (high == null) {
            high = noValueText;
        }
        cell.setValue(high);

        return cell;
    }

    private InfoRow lowCell(final SymbolInfo symbol, final ChartBar chartBar) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String low = chartBar != null
                ? symbol.formatPriceWithType(chartBar.getLow(), true, true, null)
                : null;

        if (low == null) {
            low = noValueText;
        }
        cell.setValue(low);

        return cell;
    }

    private InfoRow closeCell(final SymbolInfo symbol, final ChartBar chartBar) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String close = chartBar != null
                ? symbol.formatPriceWithType(chartBar.getClose(), true, true, null)
                : null;

        if (close == null) {
            close  = noValueText;
        }
        cell.setValue(close);

        return cell;
    }

    /**
     * The range is computed before formatting. For example, a high of 105.5 and a low of 101.25
     * give 4.25, which is then formatted the same way as the other prices.
     */
    private InfoRow highMinusLowCell(final SymbolInfo symbol, final ChartBar chartBar) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String difference = chartBar != null
                ? symbol.formatPriceWithType(chartBar.getHigh() - chartBar.getLow(), true, true, null)
                : null;

        if (difference == null) difference = noValueText;

        cell.setValue(difference);

        return cell;
    }

    /**
     * The symbol must be non-null and is checked; chartBar is not checked, because each builder
     * handles null. Any constant missing from the switch throws NoWhenBranchMatchedException, so a
     * new CrosshairInfoData row needs a case here.
     */
    public final OrderField buildCell(CrosshairInfoData crosshairInfoData,
                                      SymbolInfo symbol, ChartBar chartBar) {
        InfoRow cell = null;

        Intrinsics.checkNotNullParameter(crosshairInfoData, "crosshairInfoData");
        Intrinsics.checkNotNullParameter(symbol, "symbol");

        switch (crosshairInfoData) {
            case OPEN:
                cell = openCell(symbol, chartBar);
                break;
            case HIGH:
                cell = highCell(symbol, chartBar);
                break;
            case LOW:
                cell = lowCell(symbol, chartBar);
                break;
            case CLOSE:
                cell = closeCell(symbol, chartBar);
                break;
            case HIGH_MINUS_LOW:
                cell = highMinusLowCell(symbol, chartBar);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // cell is non-null here, because every case assigns a newly created row.
        cell.setTitle(ResourceStrings.instance.getString(crosshairInfoData.getStrResId()));

        return cell;
    }
}
