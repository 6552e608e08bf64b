/*
 * Builds the InfoRow cells for the portfolio returns table. There are two public entry points: one
 * builds instrument-level cells (name, return percent) from a Quote, the other builds
 * portfolio-level cells (month and year date, return percent) from a PriceSnapshot. After a cell
 * is built for a recognised column, the entry point stamps the title, key id and value id from the
 * enum. A column from the other level gets a blank InfoRow with no title. Text cells use the
 * theme's primary text colour, while percent cells get their colour from a callback handed to the
 * number formatter.
 */
package com.lorrerel.core.portfolio.metrics;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.trading.PriceSnapshot;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.DatePattern;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.Date;

public class PortfolioRowFactory {
    private final Context context;

    public PortfolioRowFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    /**
     * Never returns null: DATE or PORTFOLIO_RETURN reach the default branch and get a blank,
     * untitled InfoRow.
     */
    public final OrderField buildInstrumentRow(PortfolioColumn portfolioReturnData, Quote portfolioInstrument) {
        Intrinsics.checkNotNullParameter(portfolioReturnData, "portfolioReturnData");
        Intrinsics.checkNotNullParameter(portfolioInstrument, "portfolioInstrument");
        InfoRow infoRow;
        switch (portfolioReturnData) {
            case SYMBOL_NAME:
                infoRow = createNameRow(portfolioInstrument);
                // Title and view ids are set here rather than in the create methods, so those
                // builders depend only on the quote.
                infoRow.setTitle(ResourceStrings.instance.getString(portfolioReturnData.getStrResId()));
                infoRow.setKeyResId(portfolioReturnData.getKeyResId());
                infoRow.setValueResId(portfolioReturnData.getValueResId());
                break;
            case RETURN:
                infoRow = createInstrumentReturnRow(portfolioInstrument);
                infoRow.setTitle(ResourceStrings.instance.getString(portfolioReturnData.getStrResId()));
                infoRow.setKeyResId(portfolioReturnData.getKeyResId());
                infoRow.setValueResId(portfolioReturnData.getValueResId());
                break;
            default:
                infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                break;
        }
        return infoRow;
    }

    // Sets the row colour from the numeric value being formatted.
    final class InstrumentReturnFormatter extends Lambda implements Function1 {
        /**
         * The cell this callback colours; it is the same InfoRow whose text is being formatted.
         */
        final InfoRow row;
        final PortfolioRowFactory factory;

        InstrumentReturnFormatter(InfoRow row, PortfolioRowFactory factory) {
            super(1);
            this.row = row;
            this.factory = factory;
        }

        /**
         * The colour is picked by getNumberColor from the value itself, using the factory's
         * context.
         */
        public final void setPercentText(double value) {
            row.setColor(NumberExtensionsKt.getNumberColor(value, factory.context));
        }

        @Override
        public Object invoke(Object obj) {
            // The argument is unboxed through Number, so anything that is not a Number throws
            // ClassCastException.
            setPercentText(((Number) obj).doubleValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Works the same as InstrumentReturnFormatter, but is used for portfolio-level return cells.
     */
    final class PortfolioReturnFormatter extends Lambda implements Function1 {
        final InfoRow row;
        final PortfolioRowFactory factory;

        PortfolioReturnFormatter(InfoRow row, PortfolioRowFactory factory) {
            super(1);
            this.row = row;
            this.factory = factory;
        }

        public final void setPercentText(double value) {
            row.setColor(NumberExtensionsKt.getNumberColor(value, factory.context));
        }

        @Override
        public Object invoke(Object obj) {
            setPercentText(((Number) obj).doubleValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Mirrors buildInstrumentRow for portfolio-level columns; SYMBOL_NAME or RETURN get a blank
     * InfoRow, never null.
     */
    public final OrderField buildPortfolioRow(PortfolioColumn portfolioReturnData, PriceSnapshot portfolioReturnsData) {
        Intrinsics.checkNotNullParameter(portfolioReturnData, "portfolioReturnData");
        Intrinsics.checkNotNullParameter(portfolioReturnsData, "portfolioReturnsData");
        InfoRow infoRow;
        switch (portfolioReturnData) {
            case DATE:
                infoRow = createDateRow(portfolioReturnsData);
                infoRow.setTitle(ResourceStrings.instance.getString(portfolioReturnData.getStrResId()));
                infoRow.setKeyResId(portfolioReturnData.getKeyResId());
                infoRow.setValueResId(portfolioReturnData.getValueResId());
                break;
            case PORTFOLIO_RETURN:
                infoRow = createPortfolioReturnRow(portfolioReturnsData);
                infoRow.setTitle(ResourceStrings.instance.getString(portfolioReturnData.getStrResId()));
                infoRow.setKeyResId(portfolioReturnData.getKeyResId());
                infoRow.setValueResId(portfolioReturnData.getValueResId());
                break;
            default:
                infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
                break;
        }
        return infoRow;
    }

    private final InfoRow createNameRow(Quote quote) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Name cells take the primary text colour from the theme attribute instead of a
        // value-based colour.
        infoRow.setColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null));
        SymbolInfo security = quote.getSecurity();
        String name = security != null ? security.getBracketedName() : null;
        // A quote without security info is labelled with the cash title, the same fallback the
        // symbol-name comparators sort by.
        if (name == null) {
            name = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
        }
        infoRow.setValue(name);
        return infoRow;
    }

    private final InfoRow createInstrumentReturnRow(Quote quote) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The price is shown without scaling and '%' is added after formatting; this cell's colour
        // is set only through the callback, if the formatter calls it.
        infoRow.setValue(NumberExtensionsKt.formatNumberWithMode(quote.getPrice(), 2, new InstrumentReturnFormatter(infoRow, this), null) + '%');
        return infoRow;
    }

    private final InfoRow createDateRow(PriceSnapshot price) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        infoRow.setColor(ContextUtilsKt.resolveAttributeData$default(this.context, R.attr.color_primary_text, null, false, 6, null));
        // The timestamp is read as epoch milliseconds by Date(long) and shown with the
        // month-and-year pattern.
        infoRow.setValue(DateUtilsKt.formatWithPattern$default(new Date(price.getTimestamp()), DatePattern.MMyyyy, null, null, 6, null));
        return infoRow;
    }

    private final InfoRow createPortfolioReturnRow(PriceSnapshot price) {
        InfoRow infoRow = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // Built the same way as the instrument return cell, but reads the snapshot's price.
        infoRow.setValue(NumberExtensionsKt.formatNumberWithMode(price.getPrice(), 2, new PortfolioReturnFormatter(infoRow, this), null) + '%');
        return infoRow;
    }
}
