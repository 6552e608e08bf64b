/*
 * Builds the display row for one quote column of a symbol. createCell picks a per-column builder,
 * which fills the value text and color from the symbol's bid-side data. It then stamps the
 * column's title, its key and value resource ids, and the column itself as the row's data. Prices
 * are formatted at the detail level given to the constructor, and a row whose value color is -1
 * falls back to the primary text color.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.ui.symbolinfo.colors.SymbolCellColors;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public class SymbolCellFactory {
    private final SymbolCellColors colors;
    private final Context context;
    /**
     * Detail level passed to each price format call in the bid, ask and last cells.
     */
    private final DetailLevel formatType;

    public SymbolCellFactory(Context context, SymbolCellColors colors, DetailLevel currencyFormatType) {
        this.context = context;
        this.colors = colors;
        this.formatType = currencyFormatType;
    }

    private final InfoRow fullSymbolNameCell(SymbolInfo symbolInfo) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValueColor(this.colors.getSymbolNameColor());
        cell.setValue(symbolInfo.getBracketedName());
        return cell;
    }

    private final InfoRow descriptionCell(SymbolInfo symbolInfo) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(symbolInfo.getDisplayName());
        return cell;
    }

    private final InfoRow bidCell(SymbolInfo symbolInfo) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The bid, ask and last cells share one pattern: format that price with the symbol's own
        // formatter, then color it by the direction recorded for that side.
        cell.setValue(symbolInfo.formatPriceWithType(symbolInfo.getBidSide().getBid(), true, true, this.formatType));
        cell.setValueColor(this.colors.colorFor(symbolInfo.getBidSide().getBidDirection()));
        return cell;
    }

    private final InfoRow askCell(SymbolInfo symbolInfo) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(symbolInfo.formatPriceWithType(symbolInfo.getBidSide().getAsk(), true, true, this.formatType));
        cell.setValueColor(this.colors.colorFor(symbolInfo.getBidSide().getAskDirection()));
        return cell;
    }

    private final InfoRow changePercentCell(SymbolInfo symbolInfo) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        double changePercent = symbolInfo.getBidSide().getChangePercent();
        String changePercentText = symbolInfo.getBidSide().getChangePercentText();
        // Color and text are chosen together. Below zero gives the negative color and the raw
        // text. Above zero gives the positive color, with the text put through the plus
        // placeholder resource, so 1.25 takes the positive form. Exactly zero gets the neutral
        // color, and NaN fails both comparisons, so it also lands on neutral.
        Pair pair = changePercent < 0.0d ? new Pair(this.colors.getNegativeNumberColor(), changePercentText) : changePercent > 0.0d ? new Pair(this.colors.getPositiveNumberColor(), String.format(ResourceStrings.instance.getString(R.string.plus_placeholder), changePercentText)) : new Pair(this.colors.getNeutralColor(), changePercentText);
        int intValue = ((Number) pair.component1()).intValue();
        cell.setValue((String) pair.component2());
        cell.setValueColor(intValue);
        return cell;
    }

    private final InfoRow lastCell(SymbolInfo symbolInfo) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setValue(symbolInfo.formatPriceWithType(symbolInfo.getBidSide().getLast(), true, true, this.formatType));
        cell.setValueColor(this.colors.colorFor(symbolInfo.getBidSide().getLastDirection()));
        return cell;
    }

    public final InfoRow createCell(SymbolColumn symbolColumn, SymbolInfo symbolInfo) {
        // A null column yields a bare row with no title, resource ids or data, instead of reaching
        // the switch.
        if (symbolColumn == null) {
            return new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        InfoRow cell;
        switch (symbolColumn) {
            case FULL_SYMBOL_NAME:
                cell = fullSymbolNameCell(symbolInfo);
                break;
            case CHANGE_PERCENT:
                cell = changePercentCell(symbolInfo);
                break;
            case DESCRIPTION:
                cell = descriptionCell(symbolInfo);
                break;
            case BID:
                cell = bidCell(symbolInfo);
                break;
            case ASK:
                cell = askCell(symbolInfo);
                break;
            case LAST:
                cell = lastCell(symbolInfo);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Shared decoration runs after the builder has returned, so builders only need to set the
        // value and its color.
        cell.setTitle(ResourceStrings.instance.getString(symbolColumn.getStrResId()));
        cell.setKeyResId(symbolColumn.getKeyResId());
        cell.setValueResId(symbolColumn.getValueResId());
        cell.setData(symbolColumn);
        // This check runs after every builder, so a color a builder chose is kept and only a value
        // color of -1 is replaced with the primary text color.
        if (cell.getValueColor() == -1) {
            cell.setValueColor(this.colors.getPrimaryTextColor());
        }
        return cell;
    }
}
