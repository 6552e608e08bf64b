/*
 * Keeps the state of an order-entry form on top of one MarketOperation and forwards most edits to
 * it. Amount, gross amount, price, stop price (kept in the exchange-rate field), side, multiplier,
 * product category and account index all live on the operation, while display text, flags and
 * reference strings live here. Instrument data comes from the operation's market info through
 * getInstrument, so setInstrument must run before anything that reads lot steps, prices or
 * position settings. Account lookups go through the server API executor, keyed by the operation's
 * instrument index. Text input is parsed, with bad text read as zero, then normalized by
 * VolumeNormalizer and rounded to the effective lot size before it is stored.
 */
package com.lorrerel.investing.ui.marketoperation;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.DetailLevel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.TradingStatus;
import com.lorrerel.profinanceapi.fix.messages.OrderMessage;
import com.lorrerel.profinanceapi.fix.messages.PriceLevel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.NumberFormatter;
import com.lorrerel.profinanceapi.utils.VolumeNormalizer;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.profinanceapi.utils.helpers.OrderMessageFactory;
import com.lorrerel.utils.enums.ValueUnit;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.OrderExtensionsKt;
import com.lorrerel.utils.extension.StringExtensionsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class OrderQuantityModel {

    /**
     * The one operation every amount, price and side change is written to, so any holder of the
     * same reference sees these edits.
     */
    private final MarketOperation marketOperation;
    private final boolean notional;
    private final boolean percentMode;
    /**
     * Taken from the operation's order id once, at construction.
     */
    private final long timestamp;

    /**
     * The raw text last passed to setAmountText; its parsed value is kept separately in the
     * operation's fee field.
     */
    private String amount = "";
    private InvestingAmountType quantityType = InvestingAmountType.SHARES;
    /**
     * Replaced as a whole by setQuoteInfo; getPriceMap builds a one-entry fallback when this is
     * empty.
     */
    private Map<String, SymbolId> priceMap = new LinkedHashMap<>();
    private BigDecimal ratio = new BigDecimal(2);
    private String displayText = "";
    private ValueUnit unitType = ValueUnit.PERCENT;

    private String formattedValue = "";
    private String formattedCost = "";
    private String shortText = "";
    private String fullText = "";
    private String altText = "";
    private String extraText = "";
    /**
     * Set by setQuantity to the first entry of STEPS that the route allows, or -1.
     */
    private int stepIndex = 1;
    private Date lastUpdated = new Date();
    private boolean valid;
    private boolean reduceOnly;
    private boolean marginable;
    private boolean cashAvailable;
    private boolean paused;
    private boolean useMaxAmount;
    private boolean editable;
    private boolean includeFees;
    private boolean locked;
    private boolean closeAll;
    private String currencyCode;
    private String symbol;
    private String description;
    private String unit;
    private String tickerLabel;
    private String minimumText;
    private String hint;
    private String warning;
    private Asset quoteInfo;
    private String referenceId;
    private String note;
    private String label;
    private String tag;
    private Short leverage;

    /**
     * The three flags are fixed for the model's life and feed the normalizer and the formatters in
     * the methods below.
     */
    public OrderQuantityModel(MarketOperation marketOperation, boolean notional, boolean percentMode) {
        this.marketOperation = marketOperation;
        this.notional = notional;
        this.percentMode = percentMode;
        this.timestamp = marketOperation.getOrderId();
    }

    public MarketOperation getMarketOperation() {
        return marketOperation;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isCloseAll() {
        return closeAll;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDescription() {
        return description;
    }

    public String getUnit() {
        return unit;
    }

    public String getTickerLabel() {
        return tickerLabel;
    }

    public String getMinimumText() {
        return minimumText;
    }

    public String getHint() {
        return hint;
    }

    /**
     * Both this and getDisplayAmount return the same volume check text, with the flag set to true.
     */
    public String getDisplayString() {
        return OrderExtensionsKt.validateVolume(marketOperation, true);
    }

    public String getWarning() {
        return warning;
    }

    public String getDisplayAmount() {
        return OrderExtensionsKt.validateVolume(marketOperation, true);
    }

    public void reset() {
    }

    /**
     * True when the position settings for the current account and product type mark the instrument
     * as margin stock or as margin long options fully paid; with no settings it is false. Each
     * getPositionInfo call looks the account up again.
     */
    public final boolean isAllowed() {
        InstrumentSettings settings = getPositionInfo();
        if (!(settings != null && settings.isMarginStock())) {
            InstrumentSettings settings2 = getPositionInfo();
            if (!(settings2 != null && settings2.isMarginLongOptionsFullyPaid())) {
                return false;
            }
        }

        return true;
    }

    /**
     * setQuantity calls this when the stop-loss/take-profit offset setting differs between the old
     * and new multiplier.
     */
    public void clearReferences() {
        referenceId = null;
        note = null;
        label = null;
        tag = null;
    }

    /**
     * Adds one lot step and normalizes the result; amount 1.0 with step 0.1 gives 1.1 before
     * normalization. The same value goes into both the amount and the gross amount, so the two
     * stay equal after a step.
     */
    public final void addAmount() {
        BigDecimal updated = marketOperation.getAmount().add(getInstrument().getLotStep());
        // 192: the last two optional parameters keep their defaults
        updated = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, updated, getInstrument(),
                true, marketOperation.getInstrumentIndex(), marketOperation.getCategory(),
                true, null, false, 192, null);
        marketOperation.setAmount(updated);
        marketOperation.setGrossAmount(updated);
    }

    public final void subtractAmount() {
        // The mirror of addAmount; a result below zero or below the minimum goes to the normalizer
        // as it is.
        BigDecimal updated = marketOperation.getAmount().subtract(getInstrument().getLotStep());
        updated = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, updated, getInstrument(),
                true, marketOperation.getInstrumentIndex(), marketOperation.getCategory(),
                true, null, false, 192, null);
        marketOperation.setAmount(updated);
        marketOperation.setGrossAmount(updated);
    }

    public final void toggleRounding() {
        // Flips the value that getPrecision reads from the operation's side between 0 and 1; any
        // other value, such as 2, becomes 0.
        if (getPrecision() == 0)
            setPrecision(1);
        else
            setPrecision(0);
    }

    public final double computeQuantity() {
        // In percent mode the bid price is divided by the step size of its tick group, rounding
        // down, so a bid of 10.25 with step 0.05 gives 205. A NaN or infinite bid returns the
        // default group's step size instead. Outside percent mode the result is the reference
        // price for the current precision and side.
        if (percentMode) {
            double step = getInstrument().getBidSide().getPrice();
            PriceLevel level = getInstrument().getTickGroupAt(step);
            return !Double.isInfinite(step) && !Double.isNaN(step)
                    ? NumberFormatter.divide(new BigDecimal(String.valueOf(step)),
                    new BigDecimal(String.valueOf(level.getStepSize())), RoundingMode.DOWN).doubleValue()
                    : getInstrument().getDefaultTickGroup().getStepSize();
        }

        return InstrumentExtensionsKt.getReferencePrice(getInstrument(), getPrecision(), getSide());
    }

    public final MarketOperation getOperation() {
        return marketOperation;
    }

    public final BigDecimal normalizeAmount(BigDecimal s) {
        // Rejects null, lifts anything below the default tick group's minimum size up to that
        // minimum, then rounds to the tick; with a minimum of 0.01, an input of 0 becomes 0.01
        // before rounding.
        Intrinsics.checkNotNullParameter(s, "value");
        BigDecimal min = getInstrument().getDefaultTickGroup().getMinSize();
        if (s.compareTo(min) < 0) {
            s = min;
        }

        return InstrumentExtensionsKt.roundPriceToTick(getInstrument(), s);
    }

    public final void setPrecision(int i) {
        marketOperation.setSide(i);
    }

    public final void setQuantityType(InvestingAmountType type) {
        quantityType = type;
        // SHARES clears the fee and rebuilds the amount from the order message. CASH stores the
        // order's notional value in the fee field, at the account's precision or 2 decimals
        // without an account. Any other type only updates the field.
        switch (quantityType) {
            case SHARES:
                marketOperation.setFee((BigDecimal) null);
                OrderMessage template = OrderMessageFactory.create(marketOperation);
                if (template != null) {
                    Double quantity = template.getAmount();
                    double number = quantity;
                    // A NaN or infinite amount becomes null here, so the amount is left unchanged.
                    quantity = !(Double.isInfinite(number) || Double.isNaN(number)) ? quantity : null;
                    if (quantity != null) {
                        // The quantity goes through the instrument's quantity formatter and is
                        // parsed back, with bad text read as zero, before the minimum and tick
                        // rules apply.
                        marketOperation.setAmount(normalizeAmount(StringExtensionsKt.toBigDecimalOrZero(getInstrument().formatQty(
                                new BigDecimal(String.valueOf(quantity))))));
                    }
                }
                break;
            case CASH:
                MarketOperation mo = marketOperation;
                // Only an Order can give a notional value; any other operation leaves the fee as
                // it was.
                Order o = mo instanceof Order ? (Order) mo : null;
                if (o != null) {
                    BigDecimal value = o.computeNotionalValue();
                    if (value != null) {
                        int decimals = 2;
                        Account account = getAccount();
                        if (account != null) {
                            decimals = account.getPrecision();
                        }
                        marketOperation.setFee(NumberExtensionsKt
                                .scaleDown(value, decimals));
                    }
                }
                break;
            default:
                break;
        }

    }

    public final void setOrderType(ProductType type) {
        // The category is the key getPositionInfo uses, so changing it changes isAllowed,
        // isShortable and getAvailableTypes.
        marketOperation.setCategory(type);
    }

    public final void setAccountId(Account account) {
        // A null account leaves the current index in place.
        if (account != null) {
            marketOperation.setInstrumentIndex(account.getId());
        }
    }

    public final void setInstrument(SymbolInfo symbolInfo) {
        // Market info is set first because getInstrument, used by everything else, reads it.
        marketOperation.setMarketInfo(symbolInfo);
        marketOperation.setSymbolId(symbolInfo.getSymbolId());
        // The product type is chosen from GENERAL, DELIVERY and INTRADAY, in that order, for the
        // account index set at this moment; a later setAccountId does not pick again.
        setOrderType(InstrumentExtensionsKt.pickPriorityProductType(symbolInfo,
                CollectionsKt.listOf(new ProductType[]{ProductType.GENERAL, ProductType.DELIVERY, ProductType.INTRADAY}),
                marketOperation.getInstrumentIndex()));
    }

    public final void setQuoteInfo(Asset asset) {
        quoteInfo = asset;
        SortedMap<String, SymbolId> symbolIds;
        Map map;
        // A null asset or missing related symbols gives an empty map; otherwise the sorted symbols
        // are copied into a new mutable map.
        if (asset == null || (symbolIds = asset.getRelatedSymbols()) == null || (map = MapsKt.toMutableMap((Map) symbolIds)) == null) {
            map = new LinkedHashMap();
        }
        priceMap = map;
    }

    public void setLeverage(Short s) {
        leverage = s;
    }

    public final void setTypedAmount(String str) {
        // Text that does not parse becomes zero. The lots mode comes from app settings, and the
        // notional flag is passed in two places.
        BigDecimal value = StringExtensionsKt.toBigDecimalOrZero(str);
        // 64: only the optional parameter passed as null keeps its default
        BigDecimal adjusted = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE, value,
                getInstrument(),
                AppSettings.INSTANCE.isAmountInLots(),
                marketOperation.getInstrumentIndex(),
                marketOperation.getCategory(),
                notional,
                null,
                notional,
                64,
                null);

        // The normalized value is taken as lots of the effective lot size and stored as the amount only,
        // leaving the gross amount as it was.
        marketOperation.setAmount(NumberChecks.roundToLotSize(adjusted, getInstrument().getEffectiveLotSize()));
    }

    /** The amount as entered (setTypedAmount normalizes it into the operation's amount). */
    public final String getTypedAmount() {
        // toPlainString avoids exponent form, so an amount of 1E+3 reads as 1000.
        return marketOperation.getAmount().toPlainString();
    }

    /** The gross amount as entered (setNetAmount normalizes it into the operation's gross amount). */
    public final String getNetAmount() {
        return marketOperation.getGrossAmount().toPlainString();
    }

    /** The volume check's message for the order (getCurrencyCode), null when the volume passes. */
    public String summaryText() {
        return getCurrencyCode();
    }

    /** The operation as it is sent; an item refreshes its figures first. */
    public MarketOperation createOperation() {
        return marketOperation;
    }

    /** The stop loss was switched on or off; an item keeps or clears its stop loss. */
    public void onStopLossChanged(boolean enabled) {
    }

    public void setStopLossOffset(int offset) {
    }

    /** The take profit was switched on or off; an item keeps or clears its take profit. */
    public void onTakeProfitChanged(boolean enabled) {
    }

    /** The order price as the price field shows it. */
    public String getPriceText() {
        // The price is turned into a double before formatting, with no extra detail level.
        return getInstrument().formatPrice(marketOperation.getPrice().doubleValue(), true, true, DetailLevel.NONE);
    }

    public void setPriceText(String value) {
        // Text that does not parse sets the price to zero.
        marketOperation.setPrice(StringExtensionsKt.toBigDecimalOrZero(value));
    }

    /** The amount as the quantity field shows it. */
    public String getQuantityText() {
        return getTypedAmount();
    }

    public void setQuantityText(String value) {
        // Goes through full normalization, so reading the field back may show a value other than
        // the one typed.
        setTypedAmount(value);
    }

    /** The trading status of the order's account, null without an account. */
    public final TradingStatus getSession() {
        Account account = getAccount();
        // The account's status number is used as an index into TradingStatus.values(), so it must
        // be a valid ordinal.
        return account != null ? TradingStatus.values()[account.getTradingStatus()] : null;
    }

    /** A quantity in lots normalized to the instrument's lot step and limits. */
    public final BigDecimal adjustQuantity(BigDecimal lots) {
        // Unlike setTypedAmount, this always treats input as lots and as notional, and passes true
        // for the last flag.
        return VolumeNormalizer.INSTANCE.normalizeVolume(lots, getInstrument(), true, marketOperation.getInstrumentIndex(),
                marketOperation.getCategory(), true, null, true);
    }

    public void setUseMaxAmount(boolean z) {
        useMaxAmount = z;
    }

    public final SymbolInfo getInstrument() {
        // Throws when no SymbolInfo has been set, which makes setInstrument a precondition for
        // most methods here.
        SymbolInfo info = marketOperation.getMarketInfo();
        Intrinsics.checkNotNull(info);
        return info;
    }


    public void setStepIndex(int i) {
        stepIndex = i;
    }

    public final void setAmountText(String str) {
        Intrinsics.checkNotNullParameter(str, "value");
        amount = str;
        // An empty string clears the fee to null; text that does not parse stores zero.
        marketOperation.setFee(str.length() > 0 ? StringExtensionsKt.toBigDecimalOrZero(str) : null);
    }


    public void setIncludeFees(boolean z) {
        includeFees = z;
    }

    public final InstrumentSettings getPositionInfo() {
        SymbolInfo info = getInstrument();
        Account account = getAccount();
        // Price levels are fetched for the account id, or -1 when there is no account, and then
        // looked up by the current product category; a missing map or entry gives null.
        Map<ProductType, InstrumentSettings> order = (Map) info.getPriceLevels(account != null ? account.getId() : -1);
        return order != null ? order.get(getOrderType())
                : null;
    }

    public final void setNetAmount(String str) {
        // Works like setTypedAmount but writes the gross amount instead and passes false for the
        // last flag.
        BigDecimal amount = VolumeNormalizer.normalizeVolume$default(VolumeNormalizer.INSTANCE,
                StringExtensionsKt.toBigDecimalOrZero(str),
                getInstrument(),
                AppSettings.INSTANCE.isAmountInLots(),
                marketOperation.getInstrumentIndex(),
                marketOperation.getCategory(),
                notional,
                null,
                false,
                192,
                null);
        marketOperation.setGrossAmount(NumberChecks.roundToLotSize(amount, getInstrument().getEffectiveLotSize()));
    }

    public final void setQuantity(int quantity) {
        // The setting is compared for the old and the new multiplier before the new one is stored.
        boolean wasEnabled = AppSettings.INSTANCE.useSlTpOffset(marketOperation.getMultiplier());
        boolean enabled = AppSettings.INSTANCE.useSlTpOffset(quantity);
        if (wasEnabled != enabled) {
            setUseMaxAmount(false);
            setIncludeFees(false);
            clearReferences();
        }

        // This must happen before the loop, because getSide reads the multiplier just set.
        marketOperation.setMultiplier(quantity);

        // first candidate the route allows for the current side, or -1
        Integer selected = null;
        for (Integer step : STEPS) {
            // The route's flag table is indexed by side, then by candidate; a row that allows only
            // 3 and 9 gives stepIndex 3, since 3 comes before 9 in STEPS.
            if (getInstrument().getRoute().getOrderTypeFlags()[getSide()][step.intValue()]) {
                selected = step;
                break;
            }
        }

        setStepIndex(selected != null ? selected.intValue() : -1);
    }

    public final Account getAccount() {
        // May return null; callers here check for that.
        return ServerApi.Instance.getExecutor().getAccounts().findAccount(marketOperation.getInstrumentIndex());
    }

    public final void setStopPrice(String str) {
        Intrinsics.checkNotNullParameter(str, "value");

        // Kept in the exchange-rate field, which getPreviewAmount tests against zero.
        marketOperation.setExchangeRate(StringExtensionsKt.toBigDecimalOrZero(str));
    }

    public final Asset getQuoteInfo() {
        return quoteInfo;
    }

    public final void setReferenceId(String str) {
        referenceId = str;
    }

    public final int getPrecision() {
        return marketOperation.getSide();
    }

    public final void setNote(String str) {
        note = str;
    }

    public final ProductType getOrderType() {
        return marketOperation.getCategory();
    }

    public final void setTag(String str) {
        tag = str;
    }

    public final String getLotAmountText() {
        SymbolInfo symbolInfo = getInstrument();
        // Amount in lots times the effective lot size; 2 lots of 100 give 200 before formatting.
        BigDecimal volume = marketOperation.getAmount().multiply(getInstrument().getEffectiveLotSize());
        Intrinsics.checkNotNullExpressionValue(volume, "marketOperation.amount.m\u2026lInfo.lotSizeCoefficient)");
        return InstrumentExtensionsKt.formatVolume(symbolInfo, volume, AppSettings.INSTANCE.isAmountInLots(),
                marketOperation.getInstrumentIndex(), marketOperation.getCategory(),
                notional, notional);
    }

    public void setFormattedValue(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        formattedValue = str;
    }

    public final String getRawAmount() {
        // Empty while no fee is set, which is the case after SHARES is chosen.
        BigDecimal fee = marketOperation.getFee();
        return fee != null ? fee.toString() : "";
    }

    public void setFormattedCost(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        formattedCost = str;
    }

    public final boolean isShortable() {
        // True only when margin trading is enabled and the position settings mark at least one of
        // margin stock, margin long options fully paid, or a price-based custom coefficient;
        // missing settings give false.
        boolean enabled = getInstrument().isMarginTradingEnabled();
        boolean result = false;
        if (enabled) {
            InstrumentSettings settings = getPositionInfo();
            if (settings != null ? !settings.isMarginStock() : true) {
                InstrumentSettings settings2 = getPositionInfo();
                if (settings2 != null ? !settings2.isMarginLongOptionsFullyPaid() : true) {
                    InstrumentSettings settings3 = getPositionInfo();
                    if (settings3 != null ? !settings3.isMarginPriceBasedCustomCoef() : true) {
                        return result;
                    }
                }
            }
            result = true;
        }

        return result;
    }

    public final List<InvestingAmountType> getAvailableTypes() {
        // SHARES is always offered; CASH only when position settings exist and do not use a
        // price-based custom coefficient.
        List<InvestingAmountType> items = (List) new ArrayList();
        items.add(InvestingAmountType.SHARES);
        InstrumentSettings settings = getPositionInfo();
        if (!(settings != null ? settings.isMarginPriceBasedCustomCoef() : true)) {
            items.add(InvestingAmountType.CASH);
        }

        return items;
    }

    public final InvestingAmountType getQuantityType() {
        return quantityType;
    }

    public final String getPreviewAmount() {
        double d;
        SymbolInfo symbolInfo;
        boolean formatted;
        DetailLevel level;
        // bit mask of the optional parameters that keep their defaults
        int defaultsMask;
        // equals also compares scale, so a stop price parsed from "0.00" does not match ZERO and
        // takes the last branch.
        if (Intrinsics.areEqual(marketOperation.getExchangeRate(), BigDecimal.ZERO)) {
            if (isCashAvailable()) {
                // Buys move the tick count down by the limit offset and sells move it up; 1000
                // ticks with an offset of 5 give 995 for a buy and 1005 for a sell.
                d = computeQuantity();
                long ticks = getInstrument().priceToTicks(d);
                SymbolInfo symbolInfo2 = getInstrument();
                BigDecimal bigDecimal = BigDecimal.valueOf(ticks
                        - (isSell() ? -AppSettings.INSTANCE.getLimitOffset() : AppSettings.INSTANCE.getLimitOffset()));
                Intrinsics.checkNotNullExpressionValue(bigDecimal, "valueOf(this)");
                d = symbolInfo2.convertTicksToPrice(bigDecimal).doubleValue();
                symbolInfo = getInstrument();
                formatted = false;
                level = DetailLevel.SIMPLE;
                defaultsMask = 6;
            } else {
                symbolInfo = getInstrument();
                d = computeQuantity();
                formatted = true;
                level = DetailLevel.SIMPLE;
                defaultsMask = 4;
            }
        } else {
            // An entered stop price is shown as it is, with no detail level.
            symbolInfo = getInstrument();
            d = marketOperation.getExchangeRate().doubleValue();
            formatted = true;
            level = null;
            defaultsMask = 12;
        }

        // Only the price, the instrument and the level reach the formatter.
        return symbolInfo.formatPriceWithType(d, true, true, level);
    }

    public final Map<String, SymbolId> getPriceMap() {
        // The fallback is built on each call and not stored; its key is the instrument's name, or
        // an empty string when the name is null. Without quote info, the empty map itself is
        // returned.
        if (priceMap.isEmpty() && quoteInfo != null) {
            Map<String, SymbolId> map = (Map) new LinkedHashMap();
            String c = getInstrument().getInstrument().getName();
            String defaultKey = c == null ? "" : c;
            map.put(defaultKey, getInstrument().getSymbolId());
            return map;
        }

        return priceMap;
    }

    public Short getLeverage() {
        return leverage;
    }

    public final BigDecimal getRatio() {
        return ratio;
    }

    public final ValueUnit getUnitType() {
        return unitType;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public String getFormattedCost() {
        return formattedCost;
    }

    public final int getSide() {
        // The multiplier is returned here, and setQuantity uses it as the row index into the
        // route's flag table.
        return marketOperation.getMultiplier();
    }

    public final boolean isSell() {
        return marketOperation.isSell();
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isReduceOnly() {
        return reduceOnly;
    }

    public boolean isMarginable() {
        return marginable;
    }

    public boolean isCashAvailable() {
        return cashAvailable;
    }

    public boolean isPaused() {
        return paused;
    }

    public static final Companion companion = new Companion(null);

    // candidates tried in this order by setQuantity
    private static final Integer[] STEPS = new Integer[]{2, 1, 3, 5, 9, 4};

    /**
     * getSizes hands back the same STEPS array object, so changing it changes the order in which
     * setQuantity tries candidates.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }

        public final Integer[] getSizes() {
            return OrderQuantityModel.getSteps();
        }

    }

    public static final Integer[] getSteps() {
        return STEPS;
    }

}
