/*
 * Builds one display cell for a given table column and portfolio row, taking the text and text
 * color from the row's quote, its position detail, the account info and the current account's
 * volatility cache. createRow dispatches on the column to a private builder. Each builder returns
 * a bare InfoRow with only color and value set, or null when the row has nothing to show for that
 * column. createRow then stamps the column's title and its key and value ids onto the cell.
 * Several builders read global app settings and the server session, so results follow whichever
 * account is current at call time.
 */
package com.lorrerel.core.portfolio.metrics;

import android.content.Context;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.trading.AccountInfo;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.Quote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.trading.VolatilityCache;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.velocity.R;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps domain models of portfolio performance to UI components for display.
 */
public class PortfolioPerformanceRowMapper {
    /**
     * Used to resolve theme color attributes and the number color; strings come from the shared
     * ResourceStrings instance.
     */
    private final Context context;

    public PortfolioPerformanceRowMapper(Context context) {
        this.context = context;
    }

    private InfoRow createNameCell(Quote quote) {
        // Every builder starts from this same default InfoRow and sets only color and value,
        // leaving the title and ids to createRow.
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        SymbolInfo security = quote.getSecurity();
        String symbol = (security == null) ? null : security.getBracketedName();
        // A row with no security or bracketed name is labelled with the cash title, the same
        // fallback AssetNameComparator sorts by.
        if (symbol == null) symbol = ResourceStrings.instance.getString(R.string.portfolio_manager_title_cash);
        cell.setValue(symbol);
        return cell;
    }

    private InfoRow createDescriptionCell(Quote quote) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_secondary_text, null, false, 6, null));
        SymbolInfo security = quote.getSecurity();
        String name = (security == null) ? null : security.getDisplayName();
        // A missing name shows as an empty string rather than a placeholder.
        if (name == null) name = "";
        cell.setValue(name);
        return cell;
    }

    private InfoRow createCurrentPriceCell(Quote quote) {
        Position detail = quote.getDetail();
        if (detail == null) return null;
        double price = detail.getCurrentPrice();

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // The color is chosen from the price value itself rather than from a theme attribute as in
        // the other cells.
        cell.setColor(NumberExtensionsKt.getNumberColor(price, context));
        SymbolInfo security = quote.getSecurity();
        // Formatting is left to the security; without one the value becomes an empty string.
        String formatted = (security == null) ? null : security.formatPriceWithType(price, true, true, null);
        cell.setValue(formatted == null ? "" : formatted);
        return cell;
    }

    private InfoRow createQuantityCell(Quote quote) {
        // Rows without an instrument get no quantity cell, while a row with an instrument but no
        // detail shows the no-value placeholder.
        if (quote.hasNoInstrument()) return null;
        Position detail = quote.getDetail();
        String amount = (detail != null) ? OrderExtensionsKt.formatAmount(detail) : null;

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        cell.setValue(amount == null ? ResourceStrings.instance.getString(R.string.no_value_one) : amount);
        return cell;
    }

    private InfoRow createAllocationCell(Quote quote) {
        Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
        // The current account must be non-null because its id is read unchecked; a missing cache
        // only leaves the value null.
        VolatilityCache cache = ServerApi.Instance.getServerApi().getSessionService().getVolatilityCaches().get(account.getAccountId());
        Double volatility = null;

        // Instrument-less rows use the cache's base volatility and others their own map entry, so
        // the figure shown is the one AllocationInPortfolioComparator sorts by.
        if (quote.hasNoInstrument()) {
            if (cache != null) volatility = cache.getBaseVolatility();
        } else {
            SymbolId symbolId = quote.getInstrument();
            if (symbolId != null && cache != null) {
                ConcurrentHashMap<SymbolId, Double> map = cache.getVolatilities();
                if (map != null) volatility = map.get(symbolId);
            }
        }

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        // A missing volatility shows the no-value placeholder; otherwise the number is formatted
        // with 2 as the digit argument and inserted into the percent placeholder string.
        String result = (volatility == null) ? ResourceStrings.instance.getString(R.string.no_value_one) :
                String.format(ResourceStrings.instance.getString(R.string.percent_placeholder),
                        NumberExtensionsKt.formatNumberWithMode(volatility.doubleValue(), 2, null, null));
        cell.setValue(result);
        return cell;
    }

    private InfoRow createSymbolTypeCell(Quote quote) {
        SymbolInfo security = quote.getSecurity();
        Instrument instrument = (security != null) ? security.getInstrument() : null;
        // A missing security or a missing instrument removes the cell.
        if (instrument == null) return null;

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        // The label comes from the instrument's own type, whereas SymbolTypeComparator builds its
        // label from the security's asset type with a general-type fallback.
        cell.setValue(TradeLabels.Companion.getInstrumentTypeName(TradeLabels.Companion, instrument.getInstrumentType(), false, 2, null));
        return cell;
    }

    private InfoRow createExchangeCell(Quote quote) {
        SymbolInfo security = quote.getSecurity();
        Instrument instrument = (security != null) ? security.getInstrument() : null;
        if (instrument == null) return null;
        String exchange = instrument.getExchange();
        if (exchange == null) return null;

        // The exchange is only shown for non-forex symbols with a non-empty exchange name
        boolean isInternal = quote.getSecurity() != null && !quote.getSecurity().isForex();
        // A forex symbol or an empty exchange name yields no cell, so a non-forex symbol whose
        // exchange is "" is skipped too.
        if (!isInternal || exchange.length() <= 0) return null;

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        cell.setValue(exchange);
        return cell;
    }

    private InfoRow createValueCell(Quote quote) {
        AccountInfo account = AppSettings.INSTANCE.getAccountInfo();
        Double value = null;

        if (quote.hasNoInstrument()) {
            // For an instrument-less row the value is equity minus balance, so equity 10500 and
            // balance 10000 give 500.
            value = account.getEquity() - account.getBalance();
        } else {
            Position detail = quote.getDetail();
            // Other rows show their position profit; without a detail the value stays null and the
            // placeholder is shown.
            if (detail != null) value = detail.getProfit();
        }

        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        // The digit count comes from the account's decimal places, and the text is then passed
        // with the account to CurrencyFormatter at the SIMPLE detail level.
        String formatted = (value == null) ? null :
                NumberExtensionsKt.formatNumber(value.doubleValue(), account.getDecimalPlaces(), null);
        String result = (formatted == null) ? null : CurrencyFormatter.format(formatted, account, DetailLevel.SIMPLE);
        cell.setValue(result == null ? ResourceStrings.instance.getString(R.string.no_value_one) : result);
        return cell;
    }

    private InfoRow createTargetAllocationCell(Quote quote) {
        InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        cell.setColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        // A NaN price shows the no-value placeholder instead of a formatted percentage.
        String value = Double.isNaN(quote.getPrice()) ?
                ResourceStrings.instance.getString(R.string.no_value_one) :
                String.format(ResourceStrings.instance.getString(R.string.percent_placeholder),
                        NumberExtensionsKt.formatNumberWithMode(quote.getPrice(), 2, null, null));
        cell.setValue(value);
        return cell;
    }

    /**
     * Builds the cell for the given column, or returns null when there is no column
     * or the column has nothing to show for this quote.
     */
    public final OrderField createRow(PortfolioPerformanceColumn column, Quote quote) {
        // Checked before the switch because switching on a null enum would throw
        // NullPointerException.
        if (column == null) return null;
        InfoRow cell;
        // Every current constant has a case, so the default branch is reached only by a constant
        // added without one.
        switch (column) {
            case ASSET_NAME:
                cell = createNameCell(quote);
                break;
            case DESCRIPTION:
                cell = createDescriptionCell(quote);
                break;
            case ASSET_VALUE_IN_PORTFOLIO:
                cell = createValueCell(quote);
                break;
            case ASSET_SYMBOL_TYPE:
                cell = createSymbolTypeCell(quote);
                break;
            case ASSET_TRADING_EXCHANGE:
                cell = createExchangeCell(quote);
                break;
            case ASSET_TARGET_ALLOCATION:
                cell = createTargetAllocationCell(quote);
                break;
            case ASSET_CURRENT_PRICE:
                cell = createCurrentPriceCell(quote);
                break;
            case ASSET_QUANTITY:
                cell = createQuantityCell(quote);
                break;
            case ASSET_ALLOCATION_IN_PORTFOLIO:
                cell = createAllocationCell(quote);
                break;
            default:
                return null;
        }

        // Builders may return null, so each setter is guarded and a null cell is returned
        // unchanged; the title is looked up from the column's string resource on every call.
        if (cell != null) cell.setTitle(ResourceStrings.instance.getString(column.getStrResId()));
        if (cell != null) cell.setKeyResId(column.getKeyResId());
        if (cell != null) cell.setValueResId(column.getValueResId());
        return (OrderField) cell;
    }
}
