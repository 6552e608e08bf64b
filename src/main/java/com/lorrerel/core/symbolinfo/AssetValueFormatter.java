/*
 * Turns one Asset into a titled InfoRow for a chosen AssetField, ready to show as a label and
 * value pair. buildCell is the only public entry point. It dispatches on the field to a private
 * builder, and each builder creates a blank InfoRow, fills in the value text, sometimes sets a
 * value color, and returns the row. buildCell then adds the field's title, its key and value view
 * ids, and a default color where the value color is still -1. Market data comes from the asset's
 * SymbolInfo and account data from the shared ServerApi executor, so the ACCOUNT, CURRENT_VALUE
 * and CURRENT_VALUE_FOR_SELL fields yield no row when the asset's account id is not found.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

public class AssetValueFormatter {

    /**
     * Used only to resolve theme attribute colors and to pick number colors.
     */
    private final Context context;
    /**
     * Passed to formatPriceWithType for the last price only; the current price uses null and the
     * money values use DetailLevel.SIMPLE instead.
     */
    private final DetailLevel currencyFormatType;

    public AssetValueFormatter(Context context, DetailLevel currencyFormatType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(currencyFormatType, "currencyFormatType");
        this.context = context;
        this.currencyFormatType = currencyFormatType;
    }

    /**
     * Shows the last bid-side price, colored by its trend. When the symbol or its bid side is
     * missing, price becomes NaN and is caught by the same check as a NaN quote, so both cases
     * show the no-value resource string.
     */
    private InfoRow lastPriceCell(final Asset asset) {
        SymbolInfo symbol = asset.getSymbol();
        double price;
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        MarketQuote bidSide = symbol != null ? symbol.getBidSide() : null;
        price = bidSide != null
                ? bidSide.getLast()
                : Double.NaN;

        if (symbol == null || Double.isNaN(price)) {
            cell.setValue(ResourceStrings.instance.getString(R.string.no_value_one));
        } else {
            // the trailing mask and marker let Kotlin fill in the default arguments
            cell.setValue(symbol.formatPriceWithType(price, true, true, currencyFormatType));
            // Reaching this branch means price is not NaN, which only happens when the bid side
            // was non-null, so the bid side is read again here for its last trend, and the trend
            // picks the color.
            cell.setValueColor(NumberExtensionsKt.getIntegerColor(
                    symbol.getBidSide().getLastTrend(),
                    this.context
            ));
        }

        return cell;
    }

    private InfoRow descriptionCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = asset.getSymbol();

        // Starts as "-" and is reset after the lookup, because getDisplayName may itself return
        // null.
        String name = "-";

        if (symbol != null) {
            name = symbol.getDisplayName();
        }

        if (name == null) name = "-";

        cell.setValue(name);

        return cell;
    }

    private InfoRow assetNameCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        // No fallback is applied here; the asset name is set exactly as returned.
        cell.setValue(asset.getName());

        return cell;
    }

    private InfoRow symbolCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        SymbolInfo symbol = asset.getSymbol();
        String instrument = "-";

        // Both the symbol and its instrument must exist; a null symbol name also falls back to "-"
        // just below.
        if (symbol != null && symbol.getInstrument() != null) {
            instrument = symbol.getInstrument().getSymbolName();
        }
        if (instrument == null) instrument = "-";
        cell.setValue(instrument);
        // Colored from the color_symbol_name theme attribute rather than from the field's default
        // color.
        cell.setValueColor(
                ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_symbol_name, null, false, 6, null)
        );

        return cell;
    }

    private InfoRow sodQtyCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        // Decimal places follow the symbol's price digits. Without a symbol, they are derived from
        // the quantity itself through NumberChecks.getDigits.
        int priceDigits = 0;
        SymbolInfo symbol = asset.getSymbol();

        if (symbol == null) {
            priceDigits = NumberChecks.getDigits(asset.getSodQuantity(), 1, 0);
        } else {
            priceDigits = symbol.getPriceDigits();
        }

        // Uses formatBigDecimal here, while the available and current quantities go through
        // formatNumber.
        cell.setValue(NumberExtensionsKt.formatBigDecimal(asset.getSodQuantity(), priceDigits, null));
        cell.setValueColor(
                ContextUtilsKt.resolveAttributeData$default(
                        context, R.attr.color_asset_sod_qty, null, false, 6, null
                )
        );

        return cell;
    }

    private InfoRow liqRateCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        // A null rate shows "-". Otherwise the digits are derived from the rate itself, and a null
        // formatted result also falls back to "-".
        Double liquidationRate = asset.getLiquidationRate();
        String rate = "-";

        if (liquidationRate != null) {
            double liquidationRate2 = liquidationRate;

            rate = NumberExtensionsKt.formatNumber(
                    liquidationRate2, NumberChecks.getDigits(liquidationRate2, 1, 0), null
            );

            if (rate == null) rate = "-";
        }
        cell.setValue(rate);

        return cell;
    }

    private InfoRow accountCell(final Asset asset) {
        // The account is looked up in the executor's shared account list by the asset's account
        // id. When the id is unknown this returns null, and buildCell then returns null with no
        // title or color.
        Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(asset.getAccountId());

        if (account == null) {
            return null;
        }

        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        // An empty account name is shown as "-".
        if (account.getName().length() == 0) {
            cell.setValue("-");
        } else {
            cell.setValue(account.getName());
        }

        return cell;
    }

    private InfoRow sodQtyForMaCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        // Uses zero digits when there is no symbol, unlike sodQtyCell, which derives them from the
        // quantity.
        int digits = 0;
        SymbolInfo symbol = asset.getSymbol();

        if (symbol != null) {
            digits = symbol.getPriceDigits();
        }

        cell.setValue(NumberExtensionsKt.formatBigDecimal(asset.getSodQuantityForMa(), digits, null));

        return cell;
    }

    private InfoRow sellExchangeCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        String exchange = asset.getSellExchange();

        // A null sell exchange falls back to the asset's default sell exchange.
        if (exchange == null) {
            exchange = asset.getDefaultSellExchange();
        }
        cell.setValue(exchange);

        return cell;
    }

    /**
     * Applies the same digit rule as sodQtyCell, here to the available quantity.
     */
    private InfoRow availableQtyCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        int priceDigits = 0;
        SymbolInfo symbol = asset.getSymbol();

        if (symbol == null) {
            priceDigits = NumberChecks.getDigits(asset.getAvailableQuantity(), 1, 0);
        } else {
            priceDigits = symbol.getPriceDigits();
        }

        cell.setValue(NumberExtensionsKt.formatNumber(asset.getAvailableQuantity(), priceDigits, null));

        return cell;
    }

    private InfoRow currentQtyCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        int digits = 0;
        SymbolInfo symbol = asset.getSymbol();

        if (symbol != null) {
            digits = symbol.getPriceDigits();
        }

        cell.setValue(NumberExtensionsKt.formatNumber(asset.getCurrentQuantity(), digits, null));

        return cell;
    }

    /**
     * Values the available quantity in the account's currency: available quantity times the last
     * bid-side price times the cross rate from the instrument currency to the account currency.
     * For example, 10 units at 2.5 with a rate of 1.2 give 30, which is then formatted with the
     * account's precision. Returns null when the account is unknown.
     */
    private InfoRow currentValueForSellCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(asset.getAccountId());

        if (account == null) return null;

        AccountAsset accountData = account.getAccountData();
        // Without account data, the value is formatted with zero decimals and CurrencyFormatter
        // receives null account data.
        int accountDigits = accountData != null ? accountData.getPrecision() : 0;
        SymbolInfo symbol = asset.getSymbol();
        MarketQuote bidSide = symbol != null ? symbol.getBidSide() : null;
        // NaN when there is no symbol or no bid side, and NaN then carries through the product
        // below.
        double lastForBidSide = bidSide != null ? bidSide.getLast() : Double.NaN;


        SymbolInfo symbol2 = asset.getSymbol();
        String exchange;
        String currency;

        // A missing instrument or currency gives an empty code, and getCrossRate is still called
        // with that empty code.
        if (symbol2 != null && symbol2.getInstrument() != null) {
            exchange = symbol2.getInstrument().getCurrency();
        } else {
            exchange = "";
        }
        if (exchange == null) exchange = "";

        if (accountData != null && accountData.getCurrency() != null) {
            currency = accountData.getCurrency().getName();
        } else {
            currency = "";
        }
        if (currency == null) currency = "";

        double rate = ServerApi.Instance.getExecutor()
                .getSessionRegistry().getCrossRate(exchange, currency);

        double value = asset.getAvailableQuantity() * lastForBidSide * rate;

        // Products that NumberChecks.isValid rejects show "-" and leave the value color unset, so
        // buildCell may apply the default color.
        if (NumberChecks.isValid(value)) {
            int finalAccountDigits = accountDigits;

            // The callback given to formatNumber sets the value color from the Double it receives,
            // so the color is tied to the same number that is formatted.
            String formattedValue = NumberExtensionsKt.formatNumber(
                    value,
                    finalAccountDigits,
                    new Function1<Double, Unit>() {
                        @Override
                        public Unit invoke(Double invoke) {
                            cell.setValueColor(NumberExtensionsKt.getNumberColor(invoke, context));
                            return Unit.INSTANCE;
                        }
                    }
            );

            // The formatted number goes through CurrencyFormatter with DetailLevel.SIMPLE,
            // whatever currencyFormatType is.
            String finalWithPriceFormatting =
                    CurrencyFormatter.format(formattedValue, accountData, DetailLevel.SIMPLE);
            cell.setValue(finalWithPriceFormatting);
        } else {
            cell.setValue("-");
        }

        return cell;
    }

    /**
     * Runs the same computation as currentValueForSellCell but with the current quantity instead
     * of the available one. For example, a current quantity of 4 at a last price of 50 with a rate
     * of 1 gives 200. Unlike that method, this one creates the cell only after the account is
     * found.
     */
    private InfoRow currentValueCell(final Asset asset) {
        Account account = ServerApi.Instance.getExecutor().getAccounts().getAccount(asset.getAccountId());

        if (account == null) return null;

        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        AccountAsset accountData = account.getAccountData();
        int accountDigits = accountData != null ? accountData.getPrecision() : 0;
        SymbolInfo symbol = asset.getSymbol();
        MarketQuote bidSide = symbol != null ? symbol.getBidSide() : null;
        double last = bidSide != null ? bidSide.getLast() : Double.NaN;
        String exchange;
        String currency;

        SymbolInfo symbol2 = asset.getSymbol();

        if (symbol2 != null && symbol2.getInstrument() != null) {
            exchange = symbol2.getInstrument().getCurrency();
        } else {
            exchange = "";
        }
        if (exchange == null) exchange = "";

        if (accountData != null && accountData.getCurrency() != null) {
            currency = accountData.getCurrency().getName();
        } else {
            currency = "";
        }
        if (currency == null) currency = "";

        double rate =
                ServerApi.Instance.getExecutor().getSessionRegistry().getCrossRate(exchange, currency);

        double value = asset.getCurrentQuantity() * last * rate;

        if (NumberChecks.isValid(value)) {
            int finalAccountDigits = accountDigits;

            String formattedValue = NumberExtensionsKt.formatNumber(
                    value,
                    finalAccountDigits,
                    new Function1<Double, Unit>() {
                        @Override
                        public Unit invoke(Double invoke) {
                            cell.setValueColor(NumberExtensionsKt.getNumberColor(invoke, context));
                            return Unit.INSTANCE;
                        }
                    }
            );

            String finalWithPriceFormatting =
                    CurrencyFormatter.format(formattedValue, accountData, DetailLevel.SIMPLE);
            cell.setValue(finalWithPriceFormatting);
        } else {
            cell.setValue("-");
        }

        return cell;
    }

    /**
     * Formats the last bid-side price with a null format type. When the symbol exists but has no
     * bid side, NaN is still passed to formatPriceWithType, and only a null result becomes "-".
     */
    private InfoRow currentPriceCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        SymbolInfo symbol = asset.getSymbol();
        SymbolInfo symbol2 = asset.getSymbol();
        MarketQuote bidSide = symbol2 != null ? symbol2.getBidSide() : null;
        double last = bidSide != null ? bidSide.getLast() : Double.NaN;
        String currentPrice = null;

        if (symbol != null) {
            currentPrice = symbol.formatPriceWithType(last, true, true, null);
        }

        if (currentPrice == null) currentPrice = "-";

        cell.setValue(currentPrice);

        return cell;
    }

    private InfoRow intradayQtyCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);
        int digits = 0;

        SymbolInfo symbol = asset.getSymbol();

        if (symbol != null) {
            digits = symbol.getPriceDigits();
        }

        // Uses zero digits without a symbol, as currentQtyCell does.
        cell.setValue(NumberExtensionsKt.formatBigDecimal(asset.getIntradayQuantity(), digits, null));

        return cell;
    }

    private InfoRow exchangeCell(final Asset asset) {
        final InfoRow cell = new InfoRow(null, null, 0, 0, 0, null, null, 0, null, 511, null);

        cell.setValue(asset.getExchange());

        return cell;
    }

    /**
     * Builds the row for one field. Constants not listed in the switch throw
     * NoWhenBranchMatchedException. The result is null only when a builder returns null, which
     * happens for ACCOUNT, CURRENT_VALUE and CURRENT_VALUE_FOR_SELL when the account is unknown.
     */
    public final OrderField buildCell(AssetField assetData, Asset asset) {
        Intrinsics.checkNotNullParameter(assetData, "assetData");
        Intrinsics.checkNotNullParameter(asset, "asset");

        InfoRow cell = null;

        switch (assetData) {
            case LAST_PRICE:
                cell = lastPriceCell(asset);
                break;
            case DESCRIPTION:
                cell = descriptionCell(asset);
                break;
            case DEF_SYMBOL:
                cell = symbolCell(asset);
                break;
            case SOD_QTY:
                cell = sodQtyCell(asset);
                break;
            case CURRENT_VALUE_FOR_SELL:
                cell = currentValueForSellCell(asset);
                break;
            case CURRENT_VALUE:
                cell = currentValueCell(asset);
                break;
            case ASSET_NAME:
                cell = assetNameCell(asset);
                break;
            case EXCHANGE:
                cell = exchangeCell(asset);
                break;
            case ACCOUNT:
                cell = accountCell(asset);
                break;
            case SOD_QTY_FOR_MA:
                cell = sodQtyForMaCell(asset);
                break;
            case LIQ_RATE:
                cell = liqRateCell(asset);
                break;
            case INTRADAY_QTY:
                cell = intradayQtyCell(asset);
                break;
            case AVAILABLE_QTY:
                cell = availableQtyCell(asset);
                break;
            case CURRENT_QTY:
                cell = currentQtyCell(asset);
                break;
            case CURRENT_PRICE:
                cell = currentPriceCell(asset);
                break;
            case SELL_EXCHANGE:
                cell = sellExchangeCell(asset);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The title, view ids and default color are added here rather than in each builder, so
        // every non-null row gets them the same way.
        if (cell != null) {
            cell.setTitle(ResourceStrings.instance.getString(assetData.getStrResId()));
        }

        if (cell != null) {
            cell.setViewIds(
                    assetData.getKeyResId(),
                    assetData.getValueResId()
            );
        }

        if (cell != null) {
            // Only a value color still equal to -1 is replaced by the field's default theme color.
            // Colors set by lastPriceCell, symbolCell, sodQtyCell or the value callbacks are kept
            // unless they are -1 themselves.
            if (cell != null && cell.getValueColor() == -1) {
                cell.setValueColor(
                        (ContextUtilsKt.resolveAttributeData$default(
                                this.context,
                                assetData.getDefaultColorResId(),
                                null,
                                false,
                                6,
                                null))
                );
            }
        }

        return cell;
    }
}
