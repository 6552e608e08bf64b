/*
 * Turns one field of a MarketQuote into a PriceCell that holds display text and a colour. format
 * dispatches on the SnapshotField. Prices go through price with the symbol's own formatter, sizes
 * and volume go through amount, and each missing value goes through empty. The Context held since
 * construction resolves every colour.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.ui.model.PriceCell;
import com.lorrerel.core.ui.symbolinfo.SnapshotField;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Formats the fields of a snapshot quote (SnapshotRequestPresenter): prices by the symbol's
 * price format and coloured by their last move, sizes and volume abbreviated, the change coloured
 * by its sign. A value the quote lacks (NaN) shows the no-value placeholder.
 */
public final class WatchlistStore {
    /**
     * Used for every colour lookup and kept for the whole life of the instance.
     */
    private final Context context;

    public WatchlistStore(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final PriceCell format(SnapshotField field, MarketQuote quote) {
        Intrinsics.checkNotNullParameter(field, "field");
        Intrinsics.checkNotNullParameter(quote, "quote");
        // The symbol may be null; only price checks it, so amount and CHANGE_PERCENT still produce
        // text without a symbol.
        SymbolInfo symbol = quote.getSymbol();
        switch (field) {
            case PRICE_BID:
                // Bid, ask and last take their colour from the quote's per-field direction value
                // through getIntegerColor, not from the price itself.
                return price(symbol, quote.getBid(), NumberExtensionsKt.getIntegerColor(quote.getBidDirection(), this.context));
            case PRICE_ASK:
                return price(symbol, quote.getAsk(), NumberExtensionsKt.getIntegerColor(quote.getAskDirection(), this.context));
            case PRICE_LAST:
                return price(symbol, quote.getLast(), NumberExtensionsKt.getIntegerColor(quote.getLastDirection(), this.context));
            case SIZE_BID:
                return amount(quote.getBidSize());
            case SIZE_ASK:
                return amount(quote.getAskSize());
            case SIZE_LAST:
                return amount(quote.getLastSize());
            case CHANGE:
                // The change uses the price formatter, but its colour comes from getNumberColor of
                // the change value rather than from a direction field.
                return price(symbol, quote.getChange(), NumberExtensionsKt.getNumberColor(quote.getChange(), this.context));
            case CHANGE_PERCENT:
                // Checked here because this case bypasses price: the quote supplies its own text,
                // so no symbol is needed.
                return Double.isNaN(quote.getChangePercent()) ? empty()
                        : new PriceCell(quote.getChangePercentText(), NumberExtensionsKt.getNumberColor(quote.getChangePercent(), this.context));
            case HIGH:
                return price(symbol, quote.getHigh(), defaultColor());
            case LOW:
                return price(symbol, quote.getLow(), defaultColor());
            case VOLUME:
                return amount(quote.getVolumeTotal());
            // Reached only if SnapshotField gains a constant without a case here, since all 11
            // current ones are handled; the exception message is the constant's name.
            default:
                throw new IllegalArgumentException(field.name());
        }
    }

    private PriceCell price(SymbolInfo symbol, double price, int color) {
        if (Double.isNaN(price) || symbol == null) {
            return empty();
        }
        return new PriceCell(symbol.formatPriceWithType(price, true, true, DetailLevel.SIMPLE), color);
    }

    private PriceCell amount(double value) {
        // NaN gives the placeholder; any other value goes through formatAbbreviated with 2 as its
        // second argument and is always drawn in the default colour.
        return Double.isNaN(value) ? empty() : new PriceCell(NumberExtensionsKt.formatAbbreviated(value, 2), defaultColor());
    }

    private PriceCell empty() {
        // The text comes from the global ResourceStrings instance rather than this.context.
        return new PriceCell(ResourceStrings.instance.getString(R.string.no_value_one), defaultColor());
    }

    private int defaultColor() {
        // Resolves the theme attribute color_number_zero on the held Context anew on each call;
        // the result is not cached.
        return ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_number_zero, null, false, 6, null);
    }
}
