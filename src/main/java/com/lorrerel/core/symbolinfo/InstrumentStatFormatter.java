/*
 * Builds display rows for instrument statistics from a SymbolInfo. createCell picks a builder by
 * InstrumentStatField, then sets the field's title, key and value view ids and the field itself on
 * the row. It applies the field's default color if the builder left the color at -1. Each builder
 * reads its figure from symbolInfo.getInstrument(), shows no_value_one when the figure is missing,
 * and sets its own value color.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public class InstrumentStatFormatter {

    private final Context context;

    public InstrumentStatFormatter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final InfoRow createCell(InstrumentStatField instrumentStatField, SymbolInfo symbolInfo) {
        InfoRow infoRow;

        // Both arguments must be non-null; the exception messages name them "data" and "symbol"
        // rather than by their parameter names.
        Intrinsics.checkNotNullParameter(instrumentStatField, "data");
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");

        switch (instrumentStatField) {
            case SECTOR:
                infoRow = buildSectorCell(symbolInfo);
                break;

            case INDUSTRY:
                infoRow = buildIndustryCell(symbolInfo);
                break;

            case MARKET_CAP:
                infoRow = buildMarketCapCell(symbolInfo);
                break;

            // Reached only if a constant is added to InstrumentStatField without a matching case
            // here.
            default:
                throw new NoWhenBranchMatchedException();
        }

        if (infoRow == null) {
            return null;
        }

        infoRow.setTitle(ResourceStrings.instance.getString(instrumentStatField.getStrResId()));
        infoRow.setKeyResId(instrumentStatField.getKeyResId());
        infoRow.setValueResId(instrumentStatField.getValueResId());
        // no color set by the builder: fall back to the field's default
        if (infoRow.getValueColor() == -1) {
            infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, instrumentStatField.getDefaultColorResId(), null, false, 6, null));
        }
        infoRow.setData(instrumentStatField);

        return infoRow;
    }

    private final InfoRow buildSectorCell(SymbolInfo symbolInfo) {
        String string;
        // Only null is replaced by the placeholder; an empty sector string is shown as empty.
        String sector = symbolInfo.getInstrument().getSector();

        if (sector == null) {
            string = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            string = sector;
        }

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null));
        infoRow.setValue(string);

        return infoRow;
    }

    private final InfoRow buildIndustryCell(SymbolInfo symbolInfo) {
        String string;
        // Same rule as the sector: null gives no_value_one, and any other string is shown
        // unchanged.
        String industry = symbolInfo.getInstrument().getIndustry();

        if (industry == null) {
            string = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            string = industry;
        }

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null));
        infoRow.setValue(string);

        return infoRow;
    }

    private final InfoRow buildMarketCapCell(SymbolInfo symbolInfo) {
        String format = null;

        // A null market cap skips formatting. The later null check on format also covers
        // formatAbbreviated returning null, so both cases show no_value_one. For example, with
        // marketCap null, format stays null and the placeholder is used.
        Double marketCap = symbolInfo.getInstrument().getMarketCap();
        if (marketCap != null) {
            format = NumberExtensionsKt.formatAbbreviated(marketCap, 2);
        }
        if (format == null) {
            format = ResourceStrings.instance.getString(R.string.no_value_one);
        }

        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The positive-number color is applied whether or not a value exists.
        infoRow.setValueColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_positive, null, false, 6, null));
        infoRow.setValue(format);

        return infoRow;
    }

}
