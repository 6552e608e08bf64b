/*
 * Builds one display row (an InfoRow) for a single quote field of a market quote. The field, a
 * QuoteField value, picks the price, size, venue, statistic, option Greek or crypto value to show.
 * formatField routes each field to one private formatter, which fills in the row's value text and
 * sometimes its color. formatField then adds the label, resource ids, field and a fallback color.
 * A value that is missing or invalid shows the shared no_value_one string. Some formatters return
 * no row at all, and then formatField returns null. All formatters share the context, the
 * simpleMode flag and one string cache, and several read global singletons for account, option and
 * server settings.
 */
package com.lorrerel.core.symbolinfo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.utils.enums.ValueUnit;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.AccountAsset;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.NoteEntry;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.fix.messages.SymbolPlanItem;
import com.lorrerel.profinanceapi.utils.CurrencyFormatter;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.OptionMath;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.StringResourceCache;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.DatePattern;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Converts one QuoteField value into presentation data used by row cells.
 *
 * @param context Resource and formatting context used when resolving labels.
 * @param simpleMode Whether the simple price presentation should be used.
 */
public class QuoteCellFormatter {

    /**
     * Used to resolve theme color attributes and number colors. getContext exposes it to the
     * anonymous color callbacks below.
     */
    private final Context context;
    /**
     * When true, the formatters for bid, ask, last, day high, day low, open and previous close
     * pass DetailLevel.SIMPLE to formatPriceWithType. Every other price formatter always passes
     * null.
     */
    private final boolean simpleMode;
    /**
     * Created once from the same context in the constructor. It supplies the field labels and the
     * placeholder strings that most formatters read.
     */
    private final StringResourceCache stringResolver;

    public QuoteCellFormatter(@NonNull Context context, boolean simpleMode) {
        this.context = context;
        this.simpleMode = simpleMode;
        this.stringResolver = new StringResourceCache(context);
    }

    /**
     * Gives the anonymous Function1 callbacks the context they need for getNumberColor.
     */
    public final Context getContext() {
        return this.context;
    }

    /**
     * Returns null for a null field, and also whenever the chosen formatter yields no row. Callers
     * must handle a null result for the option Greeks, COUNTDOWN and FUNDING, whose formatters can
     * return null.
     */
    public final InfoRow formatField(@Nullable QuoteField field, @NonNull MarketQuote quote) {
        if (field == null) return null;

        // Each case delegates to exactly one private formatter. The formatter sets only the value
        // and maybe a color; the common decoration happens after the switch.
        InfoRow row = switch (field) {
            case BID -> formatPrimaryPrice(quote);
            case ASK -> formatAskPrice(quote);
            case LAST -> formatLastPrice(quote);
            case CHANGE -> formatChange(quote);
            case CHANGE_PERCENT -> formatChangePercent(quote);
            case AVAILABLE_FUNDS -> formatAvailableFunds();
            case HIGH -> formatHighPrice(quote);
            case LOW -> formatLowPrice(quote);
            case OPEN -> formatOpenPrice(quote);
            case PREV_CLOSE -> formatPreviousClose(quote);
            case FIFTY_TWO_WH -> formatFiftyTwoWeekHigh(quote);
            case FIFTY_TWO_WL -> formatFiftyTwoWeekLow(quote);
            case TICKS -> formatTicks(quote);
            case TRADED_VALUE -> formatTradedValue(quote);
            case INDICATIVE_AUCTION_PRICE -> formatIndicativeAuctionPrice(quote);
            case FUNDING -> formatFunding(quote);
            case PREV_SETTLEMENT_PRICE -> formatPreviousSettlement(quote);
            case REMAINING_QTY -> formatRemainingQty(quote);
            case REMAINING_QTY_SIDE -> formatSideLabel(quote);
            case SETTLEMENT_PRICE -> formatSettlementPrice(quote);
            case AUCTION_END_TIME -> formatAuctionEndTime(quote);
            case OFF_EXCH_VOLUME -> formatOffExchangeVolume(quote);
            case OFF_EXCH_VALUE -> formatOffExchangeValue(quote);
            case COUNTDOWN -> formatTimeLeft(quote);
            case RHO -> formatRho(quote);
            case STRIKE -> formatStrike(quote);
            case DELTA -> formatDelta(quote);
            case GAMMA -> formatGamma(quote);
            case VEGA -> formatVega(quote);
            case THETA -> formatTheta(quote);
            case IV -> formatImpliedVolatility(quote);
            case SPREAD -> formatSpread(quote);
            case DPR -> formatPriceRange(quote);
            case VOLUME -> formatVolume(quote);
            case OI -> formatOpenInterest(quote);
            case SIZE_ASK -> formatAskSize(quote);
            case SIZE_BID -> formatBidSize(quote);
            case SIZE_LAST -> formatLastSize(quote);
            case VENUE_ASK -> formatVenueAsk(quote);
            case VENUE_BID -> formatVenueBid(quote);
            case VENUE_LAST -> formatVenueLast(quote);
            // Any QuoteField constant without a case here fails at runtime. A new field needs both
            // a case and a formatter.
            default -> throw new NoWhenBranchMatchedException();
        };

        // The label, resource ids and field are applied only to a non-null row. A null result
        // reaches the caller undecorated.
        if (row != null) row.setLabel(stringResolver.getString(field.getStrResId()));
        if (row != null) row.setResourceIds(field.getKeyResId(), field.getValueResId());
        if (row != null) row.setData(field);

        // Only rows whose value color is still -1 get the field's default color attribute. A
        // formatter that set a color keeps it, for example the trend colors on prices or the
        // strike color.
        if (row != null && row.getValueColor() == -1) {
            row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, field.getDefaultColorResId(), null, false, 6, null));
        }
        return row;
    }

    @NonNull
    private InfoRow formatPrimaryPrice(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode ? quote.getSymbol().formatPriceWithType(quote.getBid(), false, false, DetailLevel.SIMPLE) : quote.getSymbol().formatPriceWithType(quote.getBid(), false, false, null));
        row.setValueColor(NumberExtensionsKt.getNumberColor(quote.getBidTrend(), context));
        return row;
    }

    @NonNull
    private InfoRow formatAskPrice(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode ? quote.getSymbol().formatPriceWithType(quote.getAsk(), false, false, DetailLevel.SIMPLE) : quote.getSymbol().formatPriceWithType(quote.getAsk(), false, false, null));
        row.setValueColor(NumberExtensionsKt.getNumberColor(quote.getAskTrend(), context));
        return row;
    }

    @NonNull
    private InfoRow formatChange(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(quote.changeText(quote.getSymbol().getPriceScale()));
        row.setValueColor(NumberExtensionsKt.getNumberColor(quote.getChange(), context));
        return row;
    }

    @NonNull
    private InfoRow formatChangePercent(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(quote.changePercentText());
        row.setValueColor(NumberExtensionsKt.getNumberColor(quote.getChangePercent(), context));
        return row;
    }

    @NonNull
    private InfoRow formatLastPrice(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode ? quote.getSymbol().formatPriceWithType(quote.getLast(), false, false, DetailLevel.SIMPLE) : quote.getSymbol().formatPriceWithType(quote.getLast(), false, false, null));
        row.setValueColor(NumberExtensionsKt.getNumberColor(quote.getLastTrend(), context));
        return row;
    }

    @NonNull
    private InfoRow formatSpread(@NonNull MarketQuote quote) {
        String text = NumberChecks.isValid(quote.getAsk()) && NumberChecks.isValid(quote.getBid())
                ? (String.valueOf(quote.getSymbol().priceToTicks(quote.getAsk()) - quote.getSymbol().priceToTicks(quote.getBid()))
                + " " + stringResolver.getString(R.string.wl_spread_ticks))
                : stringResolver.getString(R.string.no_value_one);

        // This row sets only its value text; all other constructor arguments are left empty.
        // formatField later applies the label and the default color.
        return new InfoRow(null, text, 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatPriceRange(@NonNull MarketQuote quote) {
        double lowLimit = quote.getSymbol().getLowPriceLimit();
        double highLimit = quote.getSymbol().getHighPriceLimit();
        String lowText = Double.isNaN(lowLimit)
                ? stringResolver.getString(R.string.no_value_one)
                : quote.getSymbol().formatPriceWithType(lowLimit, false, false, null);
        String highText = Double.isNaN(highLimit)
                ? stringResolver.getString(R.string.no_value_one)
                : quote.getSymbol().formatPriceWithType(highLimit, false, false, null);
        String text = Double.isNaN(lowLimit) && Double.isNaN(highLimit)
                ? stringResolver.getString(R.string.no_value_one)
                : lowText + " - " + highText;
        return new InfoRow(null, text, 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatVolume(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(Double.isNaN(quote.getVolumeTotal())
                ? stringResolver.getString(R.string.no_value_one)
                : NumberExtensionsKt.formatAbbreviated(quote.getVolumeTotal(), 1));
        return row;
    }

    @NonNull
    private InfoRow formatHighPrice(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode ? quote.getSymbol().formatPriceWithType(quote.getDayHigh(), false, false, DetailLevel.SIMPLE) : quote.getSymbol().formatPriceWithType(quote.getDayHigh(), false, false, null));
        return row;
    }

    @NonNull
    private InfoRow formatLowPrice(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode ? quote.getSymbol().formatPriceWithType(quote.getDayLow(), false, false, DetailLevel.SIMPLE) : quote.getSymbol().formatPriceWithType(quote.getDayLow(), false, false, null));
        return row;
    }

    @NonNull
    private InfoRow formatOpenPrice(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode ? quote.getSymbol().formatPriceWithType(quote.getOpen(), false, false, DetailLevel.SIMPLE) : quote.getSymbol().formatPriceWithType(quote.getOpen(), false, false, null));
        return row;
    }

    @NonNull
    private InfoRow formatPreviousClose(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(simpleMode
                ? quote.getSymbol().formatPriceWithType(quote.getPreviousClose(), false, false, DetailLevel.SIMPLE)
                : quote.getSymbol().formatPriceWithType(quote.getPreviousClose(), false, false, null));
        return row;
    }

    @NonNull
    private InfoRow formatTicks(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(quote.getUpdateCount() == -1L ? stringResolver.getString(R.string.no_value_one) : String.valueOf(quote.getUpdateCount()));
        return row;
    }

    @NonNull
    private InfoRow formatSettlementPrice(@NonNull MarketQuote quote) {
        return Double.isNaN(quote.getSettlementPrice())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.getSymbol().formatPriceWithType(quote.getSettlementPrice(), false, false, null), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatPreviousSettlement(@NonNull MarketQuote quote) {
        return Double.isNaN(quote.getPreviousSettlementPrice())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.getSymbol().formatPriceWithType(quote.getPreviousSettlementPrice(), false, false, null), 0, 0, 0, null, null, 0, null, 509, null);
    }


    @NonNull
    private InfoRow formatTradedValue(@NonNull MarketQuote quote) {
        return Double.isNaN(quote.getTradedValue())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.tradedValueText(), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatOffExchangeVolume(@NonNull MarketQuote quote) {
        return Double.isNaN(quote.getOffExchangeVolume())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.offExchangeVolumeText(), 0, 0, 0, null, null, 0, null, 509, null);
    }


    @NonNull
    private InfoRow formatOffExchangeValue(@NonNull MarketQuote quote) {
        return Double.isNaN(quote.getOffExchangeValue())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.offExchangeValueText(), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatIndicativeAuctionPrice(@NonNull MarketQuote quote) {
        return Double.isNaN(quote.getIndicativeAuctionPrice())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.getSymbol().formatPriceWithType(quote.getIndicativeAuctionPrice(), false, false, null), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatStrike(@NonNull MarketQuote quote) {
        InfoRow row = Double.isNaN(quote.getSymbol().getStrikePrice())
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.getSymbol().formatPriceWithType(quote.getSymbol().getStrikePrice(), false, false, null), 0, 0, 0, null, null, 0, null, 509, null);
        // The strike color is set only when a strike exists. With no strike, the row keeps the
        // default color that formatField applies.
        if (!Double.isNaN(quote.getSymbol().getStrikePrice())) {
            row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_number_strike, null, false, 6, null));
        }
        return row;
    }

    @NonNull
    private InfoRow formatAuctionEndTime(@NonNull MarketQuote quote) {
        return quote.getAuctionEndTime() == null || Intrinsics.areEqual(quote.getAuctionEndTime(), "-1")
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.getAuctionEndTime(), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatRemainingQty(@NonNull MarketQuote quote) {
        return NumberChecks.isValid(quote.getRemainingQty())
                ? new InfoRow(null, quote.getSymbol().formatAmount(quote.getRemainingQty()), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatSideLabel(@NonNull MarketQuote quote) {
        return quote.getTradeSide() < 0
                ? new InfoRow(null, stringResolver.getString(R.string.no_value_one), 0, 0, 0, null, null, 0, null, 509, null)
                : new InfoRow(null, quote.getTradeSide() == 0 ? ResourceStrings.instance.getString(R.string.oe_buy) : ResourceStrings.instance.getString(R.string.oe_sell), 0, 0, 0, null, null, 0, null, 509, null);
    }

    @NonNull
    private InfoRow formatFiftyTwoWeekHigh(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(Double.isNaN(quote.getFiftyTwoWeekHigh())
                ? stringResolver.getString(R.string.no_value_one)
                : quote.getSymbol().formatPriceWithType(quote.getFiftyTwoWeekHigh(), false, false, null));
        return row;
    }

    @NonNull
    private InfoRow formatFiftyTwoWeekLow(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(Double.isNaN(quote.getFiftyTwoWeekLow())
                ? stringResolver.getString(R.string.no_value_one)
                : quote.getSymbol().formatPriceWithType(quote.getFiftyTwoWeekLow(), false, false, null));
        return row;
    }

    @NonNull
    private InfoRow formatOpenInterest(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        InfoRow row = new InfoRow();
        // Only a strictly positive open interest is shown, abbreviated. Zero or a negative value
        // shows the placeholder.
        row.setValue((symbol.getQuote().getOpenInterest() > 0L)
                ? NumberExtensionsKt.formatAbbreviated(symbol.getQuote().getOpenInterest(), 1)
                : stringResolver.getString(R.string.no_value_one));
        return row;
    }

    @NonNull
    private String formatSize(@NonNull MarketQuote quote, double size) {
        if (Double.isNaN(size)) {
            return stringResolver.getString(R.string.no_value_one);
        }

        BigDecimal lotSize = quote.getSymbol().getLotSize();
        // The symbol's lot size is used only when the server settings are tick-based. Otherwise it
        // is discarded and the size is used with a lot size of one.
        if (!ServerApi.Instance.getSettingManager().isTickBased()) {
            lotSize = null;
        }
        // Also covers a symbol that reports no lot size, so applyLotSize always gets a non-null
        // lot size.
        if (lotSize == null) {
            lotSize = BigDecimal.ONE;
        }

        // The size goes through String.valueOf before it becomes a BigDecimal, so 0.1 stays 0.1
        // rather than becoming its exact binary expansion.
        return NumberFormatter.formatQuantity(
                NumberChecks.applyLotSize(new BigDecimal(String.valueOf(size)), lotSize),
                quote.getSymbol());
    }

    @NonNull
    private InfoRow formatBidSize(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(formatSize(quote, quote.getBidSize()));
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    @NonNull
    private InfoRow formatAskSize(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(formatSize(quote, quote.getAskSize()));
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    @NonNull
    private InfoRow formatLastSize(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(formatSize(quote, quote.getLastSize()));
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    @NonNull
    private InfoRow formatVenueAsk(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(quote.getAskVenue() != null
                ? Intrinsics.areEqual(quote.getAskVenue().length() > 0, true) ? quote.getAskVenue()
                : stringResolver.getString(R.string.no_value_one) : stringResolver.getString(R.string.no_value_one));
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    @NonNull
    private InfoRow formatVenueBid(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        row.setValue(quote.getBidVenue() != null
                ? Intrinsics.areEqual(quote.getBidVenue().length() > 0, true) ? quote.getBidVenue()
                : stringResolver.getString(R.string.no_value_one) : stringResolver.getString(R.string.no_value_one));
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    @NonNull
    private InfoRow formatVenueLast(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();

        row.setValue(quote.getLastVenue() != null
                ? Intrinsics.areEqual(quote.getLastVenue().length() > 0, true) ? quote.getLastVenue()
                : stringResolver.getString(R.string.no_value_one) : stringResolver.getString(R.string.no_value_one));
        row.setValueColor(ContextUtilsKt.resolveAttributeData$default(context, R.attr.color_primary_text, null, false, 6, null));
        return row;
    }

    @NonNull
    private InfoRow formatAvailableFunds() {
        AccountAsset account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount().getAccountInfo();

        InfoRow row = new InfoRow();
        // The label is set here as well. formatField sets the same AVAILABLE_FUNDS label again
        // afterwards.
        row.setLabel(stringResolver.getString(QuoteField.AVAILABLE_FUNDS.getStrResId()));
        double availableFunds = account.getAvailableFunds();
        AssetType currency = account.getCurrency();
        // The funds are first rounded to the currency's display digits, or to 0 digits when the
        // account has no currency. The result is then wrapped by the currency formatter in simple
        // detail mode.
        row.setValue(CurrencyFormatter.formatCurrency(
                NumberExtensionsKt.formatNumber(
                        availableFunds,
                        currency != null ? currency.getDisplayDigits() : 0,
                        new Function1<Double, Unit>() {
                            // Called by formatNumber with the number it formats. It colors the row
                            // by that number's sign.
                            @Override
                            public Unit invoke(Double d) {
                                row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                                return Unit.INSTANCE;
                            }
                        }
                ),
                account,
                DetailLevel.SIMPLE
        ));
        return row;
    }

    @Nullable
    private InfoRow formatDelta(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        // A fractional day count is truncated. For example, 2.9 days becomes 2, and with hours
        // fixed at 0 the model sees exactly 2 days.
        int daysToExpiry = (int) symbol.getDaysToExpiry();
        int hoursToExpiry = 0;
        // The option price comes from the symbol's quote, using the price source chosen in the
        // option settings, not from the quote argument.
        double price = symbol.getQuote().priceFor(AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource());
        SymbolInfo underlying = symbol.getBaseSymbol();
        MarketQuote underlyingQuote = underlying != null ? underlying.getQuote() : null;
        // Without an underlying quote no model input exists. The null return makes formatField
        // return null for this field.
        if (underlyingQuote == null) {
            return null;
        }
        double underlyingPrice = underlyingQuote.currentPrice();
        double strikePrice = symbol.getStrikePrice();
        double riskFreeRate = AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate();
        // Only OPTION_CALL_VANILLA counts as a call. Every other option type is priced as a put.
        boolean isCall = symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA;

        double iv = OptionMath.INSTANCE.solveImpliedVolatility(daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, price, isCall);
        // The solved volatility is passed straight in. If the solve produces NaN, the result is
        // expected to be NaN and the placeholder below is shown.
        double value = OptionMath.INSTANCE.delta(iv, daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, isCall);

        InfoRow row = new InfoRow();
        // The number of decimals comes from NumberChecks.decimalDigits with 2 and 4 as bounds, and
        // the callback colors the row by the value's sign.
        row.setValue(Double.isNaN(value)
                ? stringResolver.getString(R.string.no_value_one)
                : NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalDigits(value, 2, 4),
                new Function1<Double, Unit>() {
                    @Override
                    public Unit invoke(Double d) {
                        row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                        return Unit.INSTANCE;
                    }
                },
                null));
        return row;
    }

    @Nullable
    private InfoRow formatGamma(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        int daysToExpiry = (int) symbol.getDaysToExpiry();
        int hoursToExpiry = 0;
        double price = symbol.getQuote().priceFor(AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource());
        SymbolInfo underlying = symbol.getBaseSymbol();
        MarketQuote underlyingQuote = underlying != null ? underlying.getQuote() : null;
        if (underlyingQuote == null) {
            return null;
        }
        double underlyingPrice = underlyingQuote.currentPrice();
        double strikePrice = symbol.getStrikePrice();
        double riskFreeRate = AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate();
        boolean isCall = symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA;

        double iv = OptionMath.INSTANCE.solveImpliedVolatility(daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, price, isCall);
        // Unlike delta, the gamma call takes no call/put flag, although isCall still feeds the
        // volatility solve.
        double value = OptionMath.INSTANCE.gamma(iv, daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate);

        InfoRow row = new InfoRow();
        // Formatting and coloring match delta: placeholder on NaN, otherwise decimals within the 2
        // to 4 bounds and a sign color.
        row.setValue(Double.isNaN(value)
                ? stringResolver.getString(R.string.no_value_one)
                : NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalDigits(value, 2, 4),
                new Function1<Double, Unit>() {
                    @Override
                    public Unit invoke(Double d) {
                        row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                        return Unit.INSTANCE;
                    }
                },
                null));
        return row;
    }

    @Nullable
    private InfoRow formatVega(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        int daysToExpiry = (int) symbol.getDaysToExpiry();
        int hoursToExpiry = 0;
        double price = symbol.getQuote().priceFor(AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource());
        SymbolInfo underlying = symbol.getBaseSymbol();
        MarketQuote underlyingQuote = underlying != null ? underlying.getQuote() : null;
        if (underlyingQuote == null) {
            return null;
        }
        double underlyingPrice = underlyingQuote.currentPrice();
        double strikePrice = symbol.getStrikePrice();
        double riskFreeRate = AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate();
        boolean isCall = symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA;

        double iv = OptionMath.INSTANCE.solveImpliedVolatility(daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, price, isCall);
        // Like gamma, vega is called without the option type.
        double value = OptionMath.INSTANCE.vega(iv, daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate);

        InfoRow row = new InfoRow();
        // The value is shown with bounded decimals, and the callback sets its sign color.
        row.setValue(Double.isNaN(value)
                ? stringResolver.getString(R.string.no_value_one)
                : NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalDigits(value, 2, 4),
                new Function1<Double, Unit>() {
                    @Override
                    public Unit invoke(Double d) {
                        row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                        return Unit.INSTANCE;
                    }
                },
                null));
        return row;
    }

    @Nullable
    private InfoRow formatRho(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        int daysToExpiry = (int) symbol.getDaysToExpiry();
        int hoursToExpiry = 0;
        double price = symbol.getQuote().priceFor(AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource());
        SymbolInfo underlying = symbol.getBaseSymbol();
        MarketQuote underlyingQuote = underlying != null ? underlying.getQuote() : null;
        if (underlyingQuote == null) {
            return null;
        }
        double underlyingPrice = underlyingQuote.currentPrice();
        double strikePrice = symbol.getStrikePrice();
        double riskFreeRate = AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate();
        boolean isCall = symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA;

        double iv = OptionMath.INSTANCE.solveImpliedVolatility(daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, price, isCall);
        // Rho takes the call/put flag, as delta and theta do.
        double value = OptionMath.INSTANCE.rho(iv, daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, isCall);

        InfoRow row = new InfoRow();
        // A NaN rho shows the placeholder; otherwise it is formatted and colored like the other
        // Greeks.
        row.setValue(Double.isNaN(value)
                ? stringResolver.getString(R.string.no_value_one)
                : NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalDigits(value, 2, 4),
                new Function1<Double, Unit>() {
                    @Override
                    public Unit invoke(Double d) {
                        row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                        return Unit.INSTANCE;
                    }
                },
                null));
        return row;
    }

    @Nullable
    private InfoRow formatTheta(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        int daysToExpiry = (int) symbol.getDaysToExpiry();
        int hoursToExpiry = 0;
        double price = symbol.getQuote().priceFor(AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource());
        SymbolInfo underlying = symbol.getBaseSymbol();
        MarketQuote underlyingQuote = underlying != null ? underlying.getQuote() : null;
        if (underlyingQuote == null) {
            return null;
        }
        double underlyingPrice = underlyingQuote.currentPrice();
        double strikePrice = symbol.getStrikePrice();
        double riskFreeRate = AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate();
        boolean isCall = symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA;

        double iv = OptionMath.INSTANCE.solveImpliedVolatility(daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, price, isCall);
        // Theta gets the call/put flag along with the solved volatility.
        double value = OptionMath.INSTANCE.theta(iv, daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, isCall);

        InfoRow row = new InfoRow();
        // Formatting matches the other Greeks; a negative theta takes the negative-number color
        // from getNumberColor.
        row.setValue(Double.isNaN(value)
                ? stringResolver.getString(R.string.no_value_one)
                : NumberExtensionsKt.formatNumberWithMode(value, NumberChecks.decimalDigits(value, 2, 4),
                new Function1<Double, Unit>() {
                    @Override
                    public Unit invoke(Double d) {
                        row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                        return Unit.INSTANCE;
                    }
                },
                null));
        return row;
    }

    @Nullable
    private InfoRow formatImpliedVolatility(@NonNull MarketQuote quote) {
        SymbolInfo symbol = quote.getSymbol();
        int daysToExpiry = (int) symbol.getDaysToExpiry();
        int hoursToExpiry = 0;
        double price = symbol.getQuote().priceFor(AppSettings.INSTANCE.getOptionMasterSettings().getPriceSource());
        SymbolInfo underlying = symbol.getBaseSymbol();
        MarketQuote underlyingQuote = underlying != null ? underlying.getQuote() : null;
        if (underlyingQuote == null) {
            return null;
        }
        double underlyingPrice = underlyingQuote.currentPrice();
        double strikePrice = symbol.getStrikePrice();
        double riskFreeRate = AppSettings.INSTANCE.getOptionMasterSettings().getInterestRate();
        boolean isCall = symbol.getOptionType() == OptionType.OPTION_CALL_VANILLA;

        double value = OptionMath.INSTANCE.solveImpliedVolatility(daysToExpiry, hoursToExpiry, underlyingPrice, strikePrice, riskFreeRate, price, isCall);

        InfoRow row = new InfoRow();
        // Three cases are told apart: NaN shows the placeholder, infinity shows a dedicated
        // string, and a finite value is shown as a percentage.
        if (Double.isNaN(value)) {
            row.setValue(stringResolver.getString(R.string.no_value_one));
        } else if (Double.isInfinite(value)) {
            row.setValue(stringResolver.getString(R.string.infinite));
        } else {
            String format = ResourceStrings.instance.getString(R.string.percent_placeholder);
            // The fraction is scaled to percent before formatting, so 0.235 becomes 23.5. It is
            // formatted with 3 as its digit argument and then put into the percent placeholder
            // format.
            String formattedVolatilityString = String.format(format, Arrays.copyOf(new Object[]{NumberExtensionsKt.formatNumberWithMode(value * 100, 3, new Function1<Double, Unit>() {
                @Override
                public Unit invoke(Double d) {
                    row.setValueColor(NumberExtensionsKt.getNumberColor(d, getContext()));
                    return Unit.INSTANCE;
                }
            }, null)}, 1));
            row.setValue(formattedVolatilityString);
        }
        return row;
    }

    @Nullable
    private InfoRow formatTimeLeft(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        if (quote.getSymbol().isCrypto()) {
            Long countdown = quote.getCountdownTime();
            // The remaining time is the countdown timestamp minus the current time, in
            // milliseconds. A missing countdown becomes 0, which always gives a negative
            // difference and so the placeholder.
            long sourceValue = (countdown != null ? countdown.longValue() : 0L) - new Date().getTime();

            String local;
            // Only a strictly positive difference is kept. Zero or a past countdown shows the
            // placeholder.
            Long remaining = Boolean.valueOf(sourceValue > 0).booleanValue() ? sourceValue : null;
            if (remaining != null) {
                long time = remaining.longValue();
                // The millisecond difference is treated as an instant and printed in UTC with the
                // HHmmss pattern. For example, 5,025,000 ms prints as 01:23:45.
                String formattedTime = DateUtilsKt.formatWithPattern(new Date(time), DatePattern.HHmmss, null, TimeZone.getTimeZone("UTC"));
                local = formattedTime == null ? ResourceStrings.instance.getString(R.string.no_value_one) : formattedTime;
            } else {
                local = ResourceStrings.instance.getString(R.string.no_value_one);
            }
            row.setValue(local);
            return row;
        } else {
            return null;
        }
    }

    @Nullable
    private InfoRow formatFunding(@NonNull MarketQuote quote) {
        InfoRow row = new InfoRow();
        if (quote.getSymbol().isCrypto()) {
            String local;
            Account account = AppSettings.INSTANCE.getAccountSettings().getCurrentAccount();
            // The entry is looked up by the current account's key in the session's exchange map.
            // This is how the account decides which offset rule applies.
            NoteEntry noteEntry = ServerApi.Instance.getExecutor().getSession().getExchangeMap().get(account.getAccountKey());
            if (noteEntry == null) {
                return null;
            }
            SymbolPlanItem fixMessage = noteEntry.toMessage(quote.getSymbol());
            if (fixMessage == null) {
                return null;
            }

            Double fundingRate = quote.getFundingRate();
            // Both a null rate and a NaN or infinite rate end up as the placeholder, through the
            // two else branches below.
            if (fundingRate != null) {
                double rawRate = fundingRate.doubleValue();
                Double finiteRate = Boolean.valueOf(!(Double.isInfinite(rawRate) || Double.isNaN(rawRate))).booleanValue() ? fundingRate : null;
                if (finiteRate != null) {
                    double rate = finiteRate.doubleValue();
                    double convertedRate = 0.0d;
                    // With FIXED_PERCENT the offset is added in percent points. For example, rate
                    // 0.0001 becomes 0.01 and an offset of 0.005 gives 0.015.
                    if (fixMessage.getValueUnit() == ValueUnit.FIXED_PERCENT) {
                        convertedRate = (rate * 100) + fixMessage.getValueOffset();
                    } else if (fixMessage.getValueUnit() == ValueUnit.PERCENT_FROM_FUNDING_RATE) {
                        double v = rate * 100;
                        double offset = fixMessage.getValueOffset() / 100.0 * rate * 100;
                        convertedRate = v + offset;
                    }
                    // The rate is rounded to 6 decimals first and then formatted as a percent
                    // string. A null result from formatPercent falls through to the placeholder
                    // below.
                    String fundingRateText = NumberFormatter.formatPercent(NumberExtensionsKt.roundWithMode(convertedRate, 6, (RoundingMode) null), 6, 2, false);

                    if (fundingRateText != null) {
                        String format = ResourceStrings.instance.getString(R.string.percent_placeholder);
                        // The percent text is inserted into the same percent placeholder format
                        // that the implied volatility formatter uses.
                        String formattedPercentageString = String.format(format, Arrays.copyOf(new Object[]{fundingRateText}, 1));
                        local = formattedPercentageString == null ? ResourceStrings.instance.getString(R.string.no_value_one) : formattedPercentageString;
                    } else {
                        local = ResourceStrings.instance.getString(R.string.no_value_one);
                    }
                } else {
                    local = ResourceStrings.instance.getString(R.string.no_value_one);
                }
            } else {
                local = ResourceStrings.instance.getString(R.string.no_value_one);
            }
            row.setValue(local);
            return row;
        } else {
            return null;
        }
    }
}
