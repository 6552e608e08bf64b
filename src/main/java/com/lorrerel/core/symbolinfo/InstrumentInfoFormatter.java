/*
 * Turns an Instrument's market data into a display row for one requested column. createCell sends
 * the column to a private builder, which fills the row's value text and sometimes its value color.
 * createCell then stamps the column's title, key and value view ids and the column itself onto the
 * row, and falls back to the column's default color when the builder left none. Missing or NaN
 * numbers show the no_value_one string, while the symbol name and description fall back to an
 * empty string. The context given at construction resolves theme color attributes and is exposed
 * to ChangePercentCallback.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public class InstrumentInfoFormatter {

    private final Context context;

    public InstrumentInfoFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * A null column returns a row at once, skipping the title, ids, color fallback and data.
     * instrumentInfo must still be non-null, because its check runs first.
     */
    public final InfoRow createCell(InstrumentColumn data, Instrument instrumentInfo) {
        InfoRow cell;

        Intrinsics.checkNotNullParameter(instrumentInfo, "instrumentInfo");
        if (data == null) {
            return new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        }
        switch (data) {
            case FULL_SYMBOL_NAME:
                cell = buildSymbolNameCell(instrumentInfo);
                break;

            case DESCRIPTION:
                cell = buildDescriptionCell(instrumentInfo);
                break;

            case CHANGE_PERCENT:
                cell = buildChangePercentCell(instrumentInfo);
                break;

            case MARKET_CONSENSUS_CHANGE_PERCENT:
                cell = buildConsensusChangeCell(instrumentInfo);
                break;

            case LAST:
                cell = buildValueCell(instrumentInfo);
                break;

            case VOLUME:
                cell = buildNumberCell(instrumentInfo);
                break;

            case TRADES:
                cell = buildTradesCell(instrumentInfo);
                break;

            // Reached by any column constant not handled above, so adding a constant to
            // InstrumentColumn without a case here makes createCell throw.
            default:
                throw new NoWhenBranchMatchedException();
        }
        // These run after the builder, so every non-null column gets its title and view ids
        // whichever builder ran.
        cell.setTitle(ResourceStrings.instance.getString(data.getStrResId()));
        cell.setKeyResId(data.getKeyResId());
        cell.setValueResId(data.getValueResId());
        // no color set by the builder: fall back to the column's default
        if (cell.getValueColor() == -1) {
            cell.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, data.getDefaultColorResId(), null, false, 6, null));
        }
        cell.setData(data);
        return cell;
    }

    private final InfoRow buildSymbolNameCell(Instrument instrumentInfo) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_symbol_name, null, false, 6, null));
        SymbolInfo symbol = instrumentInfo.getSymbolInfo();
        // A missing SymbolInfo or name gives an empty value rather than the no_value_one
        // placeholder used by the numeric builders.
        String symbolName = symbol != null ? symbol.getFullSymbolName() : null;
        if (symbolName == null) {
            symbolName = "";
        }
        infoRow.setValue(symbolName);

        return infoRow;
    }

    private final InfoRow buildDescriptionCell(Instrument instrumentInfo) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = instrumentInfo.getSymbolInfo();
        String description = symbol != null ? symbol.getDescription() : null;
        if (description == null) {
            description = "";
        }
        infoRow.setValue(description);
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_secondary_text, null, false, 6, null));

        return infoRow;
    }

    /**
     * A null change percent leaves the value unset and NaN shows no_value_one. Any other number is
     * formatted by formatNumberWithMode and inserted into the percent_placeholder pattern. No
     * color is set directly: ChangePercentCallback, handed to the formatter, sets it from the
     * value through getNumberColor.
     */
    private final InfoRow buildChangePercentCell(Instrument instrumentInfo) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Double changePercent = instrumentInfo.getChangePercent();
        if (changePercent != null) {
            double doubleValue = changePercent.doubleValue();
            String string;
            if (Double.isNaN(doubleValue)) {
                string = ResourceStrings.instance.getString(R.string.no_value_one);
            } else {
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String placeholder = ResourceStrings.instance.getString(R.string.percent_placeholder);
                Object[] args = new Object[1];
                args[0] = NumberExtensionsKt.formatNumberWithMode(doubleValue, 2, new ChangePercentCallback(infoRow, this), null);
                // Arrays.copyOf builds the varargs array for String.format, which formats with the
                // default locale.
                string = String.format(placeholder, Arrays.copyOf(args, 1));
                Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
            }
            infoRow.setValue(string);
        }

        return infoRow;
    }

    private final InfoRow buildConsensusChangeCell(Instrument instrumentInfo) {
        // Reuses the change-percent text and then overwrites the color the callback chose during
        // that call with the fixed consensus color. Setting it afterwards is what lets the fixed
        // color win.
        InfoRow buildChangePercentCell = buildChangePercentCell(instrumentInfo);
        buildChangePercentCell.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_market_consensus_change, null, false, 6, null));

        return buildChangePercentCell;
    }

    private final InfoRow buildValueCell(Instrument instrumentInfo) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = instrumentInfo.getSymbolInfo();
        
        // Without SymbolInfo no price formatting is possible, so the row comes back with neither
        // value nor color even when a last price exists.
        if (symbol == null) {
            return infoRow;
        }

        Double lastValue = instrumentInfo.getLast();
        // A null last price is treated as NaN, so both cases show no_value_one and get no
        // direction color, leaving the color to createCell's fallback check.
        double last = lastValue != null ? lastValue.doubleValue() : Double.NaN;

        if (Double.isNaN(last)) {
            infoRow.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        } else {
            infoRow.setValue(symbol.formatPriceWithType(last, true, true, DetailLevel.SIMPLE));
            // The color follows the last-price direction through getIntegerColor, not the price's
            // own sign.
            infoRow.setValueColor(NumberExtensionsKt.getIntegerColor(instrumentInfo.getLastDirection(), this.context));
        }

        return infoRow;
    }

    private final InfoRow buildNumberCell(Instrument instrumentInfo) {
        String format;

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Double volumeValue = instrumentInfo.getVolume();
        // A null volume becomes NaN and shows no_value_one; otherwise formatAbbreviated is called
        // with 2. color_number_positive is set in both cases.
        double volume = volumeValue != null ? volumeValue.doubleValue() : Double.NaN;

        if (Double.isNaN(volume)) {
            format = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            format = NumberExtensionsKt.formatAbbreviated(volume, 2);
        }
        infoRow.setValue(format);
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null));

        return infoRow;
    }

    private final InfoRow buildTradesCell(Instrument instrumentInfo) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        Long trades = instrumentInfo.getTrades();
        // No color is set, so createCell's fallback decides it; a present count is shown through
        // Long.toString with no grouping.
        infoRow.setValue(trades == null ? ResourceStrings.instance.getString(R.string.no_value_one) : trades.toString());

        return infoRow;
    }

}
