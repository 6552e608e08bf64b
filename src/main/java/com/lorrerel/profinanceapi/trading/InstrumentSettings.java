/*
 * Holds per-instrument trading settings, most of them optional, and resolves several optional
 * values through a chain of parent settings. Nullable Boolean and enum fields stay null until
 * their setter runs. Their getters return the own value when it is set, otherwise ask the parent,
 * and fall back to false or a fixed enum constant when no ancestor has a value. Rate and days are
 * each kept twice, as a number and as a BigDecimal, by applyRate and applyDays, and their getters
 * fall back to the SymbolInfo passed in. Quantity limits treat non-positive values as unset and
 * then use the symbol's lot step or an open maximum.
 */
package com.lorrerel.profinanceapi.trading;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.lorrerel.profinanceapi.b.format.CalcMode;
import com.lorrerel.profinanceapi.b.format.HedgingType;
import com.lorrerel.profinanceapi.b.format.MarginType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.fix.messages.LeverageMessage;
import com.lorrerel.profinanceapi.fix.messages.QuoteFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class InstrumentSettings {
    private Boolean autoMargin;
    private BigDecimal daysDecimal;
    private Boolean buyingPowerLimited;
    private Boolean shortSellAllowed;
    /**
     * -1 means no time has been set; leverage, quantity, position and precision start at -1 the
     * same way.
     */
    private long validFrom = -1;
    private Boolean convertible;
    private Double maintenanceRate;
    private Boolean marginable;
    private int leverage = -1;
    private HedgingType marginMode;
    private Boolean intradayMarginApplied;
    private Boolean hedgeAllowed;
    private CalcMode calcMode;
    /**
     * These are the settings to inherit from when an own value is null. The chain must end in
     * null, because each inheriting getter recurses upward with no check for loops.
     */
    private InstrumentSettings parent;
    private BigDecimal rateDecimal;
    /**
     * -1 means no minimum quantity, because getDefaultLot only uses this value when it is above 0.
     */
    private int quantity = -1;
    private Integer days;
    private long position = -1;
    private Boolean portfolioMargin;
    private Integer priority;
    /**
     * Unlike the other optional fields, this one is never null: it starts as GENERAL and its
     * setter rejects null.
     */
    private ProductType instrumentType = ProductType.GENERAL;
    private Boolean dayTrading;
    private Double marginRate;
    private Boolean shortable;
    /**
     * This starts as the Kotlin runtime's read-only empty list, so replace it with setItems
     * instead of adding to what getItems returns.
     */
    private List<LeverageMessage> items = CollectionsKt.emptyList();
    private MarginType marginType;
    private Double rate;
    private boolean overridden;
    private Boolean marginRequired;
    private int precision = -1;
    /**
     * Integer.MAX_VALUE stands for no cap, and getMaxLot returns it unchanged as 2147483647.
     */
    private int maxQuantity = Integer.MAX_VALUE;
    /**
     * Unlike items, this starts as a mutable ArrayList, so tiers can be added to the list that
     * getFilters and getMarginTiers return.
     */
    private List<QuoteFilter> filters = new ArrayList();
    private Boolean optionsAllowed;

    public final int getLeverage() {
        return this.leverage;
    }

    /**
     * This returns the own rate when it is set and otherwise the symbol's point value; a negative
     * setRate clears the own rate and brings this fallback back.
     */
    public final Double getRate(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");
        Double value = this.rate;
        return value == null ? symbolInfo.getPointValue() : value;
    }

    public final void setMarginRate(double marginRate) {
        this.marginRate = Double.valueOf(marginRate);
    }

    public final void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public final void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public final void setMarginMode(HedgingType hedgingType) {
        Intrinsics.checkNotNullParameter(hedgingType, "newValue");
        this.marginMode = hedgingType;
    }

    public final void setMarginType(MarginType marginType) {
        Intrinsics.checkNotNullParameter(marginType, "newValue");
        this.marginType = marginType;
    }

    public final void setInstrumentType(ProductType productType) {
        Intrinsics.checkNotNullParameter(productType, "<set-?>");
        this.instrumentType = productType;
    }

    public final void setCalcMode(CalcMode calcMode) {
        Intrinsics.checkNotNullParameter(calcMode, "newValue");
        this.calcMode = calcMode;
    }

    public final void setParent(InstrumentSettings instrumentSettings) {
        this.parent = instrumentSettings;
    }

    public final void setMarginable(Boolean marginable) {
        this.marginable = marginable;
    }

    public final void setPriority(Integer priority) {
        this.priority = priority;
    }

    public final void setItems(List<LeverageMessage> items) {
        Intrinsics.checkNotNullParameter(items, "<set-?>");
        this.items = items;
    }

    public final void setOverridden(boolean overridden) {
        this.overridden = overridden;
    }

    public final long getValidFrom() {
        return this.validFrom;
    }

    public final void setFilters(List<QuoteFilter> filters) {
        Intrinsics.checkNotNullParameter(filters, "<set-?>");
        this.filters = filters;
    }

    public final void setDayTrading(boolean dayTrading) {
        this.dayTrading = Boolean.valueOf(dayTrading);
    }

    /**
     * This is the BigDecimal twin of getRate, kept in step with rate by applyRate, and it falls
     * back to the symbol's BigDecimal point value.
     */
    public final BigDecimal getRateDecimal(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");
        BigDecimal bigDecimal = this.rateDecimal;
        return bigDecimal == null ? symbolInfo.getPointValueBD() : bigDecimal;
    }

    public final void setMaintenanceRate(double maintenanceRate) {
        this.maintenanceRate = Double.valueOf(maintenanceRate);
    }

    public final void setPrecision(int precision) {
        this.precision = precision;
    }

    public final void setPosition(long position) {
        this.position = position;
    }

    public final int getPrecision() {
        return this.precision;
    }

    /**
     * This returns the own days value, or the symbol's integer lot size when days was never set or
     * was cleared by a negative setDays.
     */
    public final Integer getDays(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");
        Integer value = this.days;
        return value == null ? symbolInfo.getLotSizeInt() : value;
    }

    /**
     * The call goes through applyRate so that rate and rateDecimal always change together.
     */
    public final void setRate(double rate) {
        applyRate(Double.valueOf(rate));
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final void setAutoMargin(boolean autoMargin) {
        this.autoMargin = Boolean.valueOf(autoMargin);
    }

    public final int getQuantity() {
        return this.quantity;
    }

    public final BigDecimal getDaysDecimal(SymbolInfo symbolInfo) {
        Intrinsics.checkNotNullParameter(symbolInfo, "symbol");
        BigDecimal bigDecimal = this.daysDecimal;
        return bigDecimal == null ? symbolInfo.getLotSizeBigInt() : bigDecimal;
    }

    public final void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public final void setPortfolioMargin(boolean portfolioMargin) {
        this.portfolioMargin = Boolean.valueOf(portfolioMargin);
    }

    public final long getPosition() {
        return this.position;
    }

    /**
     * The call goes through applyDays so that days and daysDecimal stay in step, and negative
     * input clears both.
     */
    public final void setDays(int days) {
        applyDays(Integer.valueOf(days));
    }

    public final void setIntradayMarginApplied(boolean intradayMarginApplied) {
        this.intradayMarginApplied = Boolean.valueOf(intradayMarginApplied);
    }

    public final List<LeverageMessage> getItems() {
        return this.items;
    }

    public final void setConvertible(boolean convertible) {
        this.convertible = Boolean.valueOf(convertible);
    }

    public final ProductType getInstrumentType() {
        return this.instrumentType;
    }

    public final void setShortable(boolean shortable) {
        this.shortable = Boolean.valueOf(shortable);
    }

    public final int getMaxQuantity() {
        return this.maxQuantity;
    }

    public final void setMarginRequired(boolean marginRequired) {
        this.marginRequired = Boolean.valueOf(marginRequired);
    }

    public final Boolean getMarginable() {
        return this.marginable;
    }

    public final void setHedgeAllowed(boolean hedgeAllowed) {
        this.hedgeAllowed = Boolean.valueOf(hedgeAllowed);
    }

    public final boolean isOverridden() {
        return this.overridden;
    }

    public final void setBuyingPowerLimited(boolean buyingPowerLimited) {
        this.buyingPowerLimited = Boolean.valueOf(buyingPowerLimited);
    }

    public final List<QuoteFilter> getFilters() {
        return this.filters;
    }

    public final void setShortSellAllowed(boolean shortSellAllowed) {
        this.shortSellAllowed = Boolean.valueOf(shortSellAllowed);
    }

    /**
     * An own flag wins even when it is false, and only a null own flag asks the parent; with no
     * parent the answer is false. For example, own null with parent true gives true, but own false
     * with parent true gives false.
     */
    public final boolean isShortable() {
        Boolean value = this.shortable;
        if (value != null) {
            return value == null ? false : value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings.isShortable();
    }

    public final void setOptionsAllowed(boolean optionsAllowed) {
        this.optionsAllowed = Boolean.valueOf(optionsAllowed);
    }

    /**
     * The order is own value, then the parent chain, then MARGIN_FULLY_PAID. All the isMargin*
     * checks below go through this getter, so they see inherited margin types too.
     */
    public final MarginType getMarginType() {
        MarginType ownMarginType = this.marginType;
        if (ownMarginType != null) {
            if (ownMarginType == null) {
                return MarginType.MARGIN_FULLY_PAID;
            }
            return ownMarginType;
        }
        InstrumentSettings instrumentSettings = this.parent;
        if (instrumentSettings != null) {
            return instrumentSettings.getMarginType();
        }
        return MarginType.MARGIN_FULLY_PAID;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    /**
     * This resolves in the same order as getMarginType and falls back to HedgingType.NONE.
     */
    public final HedgingType getMarginMode() {
        HedgingType hedgingType = this.marginMode;
        if (hedgingType != null) {
            if (hedgingType == null) {
                return HedgingType.NONE;
            }
            return hedgingType;
        }
        InstrumentSettings instrumentSettings = this.parent;
        if (instrumentSettings != null) {
            return instrumentSettings.getMarginMode();
        }
        return HedgingType.NONE;
    }

    /**
     * This resolves in the same order and falls back to CalcMode.USE_PROFIT_LOSS.
     */
    public final CalcMode getCalcMode() {
        CalcMode ownCalcMode = this.calcMode;
        if (ownCalcMode != null) {
            if (ownCalcMode == null) {
                return CalcMode.USE_PROFIT_LOSS;
            }
            return ownCalcMode;
        }
        InstrumentSettings instrumentSettings = this.parent;
        if (instrumentSettings != null) {
            return instrumentSettings.getCalcMode();
        }
        return CalcMode.USE_PROFIT_LOSS;
    }

    public final boolean isMarginRequired() {
        Boolean value = this.marginRequired;
        if (value != null) {
            return value == null ? false : value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings.isMarginRequired();
    }

    public final boolean isDayTrading() {
        Boolean value = this.dayTrading;
        if (value != null) {
            return value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings.isDayTrading();
    }

    public final boolean isConvertible() {
        Boolean value = this.convertible;
        if (value != null) {
            return value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings.isConvertible();
    }

    /** The margin tiers: the settings' filters. */
    public final List<QuoteFilter> getMarginTiers() {
        return getFilters();
    }

    public final boolean isHedgeAllowed() {
        Boolean value = this.hedgeAllowed;
        if (value != null) {
            return value == null ? false : value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings.isHedgeAllowed();
    }

    public final boolean isShortSellAllowed() {
        Boolean value = this.shortSellAllowed;
        if (value != null) {
            return value == null ? false : value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings.isShortSellAllowed();
    }

    public final boolean isOptionsAllowed() {
        Boolean value = this.optionsAllowed;
        if (value != null) {
            return value == null ? false : value.booleanValue();
        }
        InstrumentSettings instrumentSettings = this.parent;
        return instrumentSettings != null && instrumentSettings != null && instrumentSettings.isOptionsAllowed();
    }

    // negative values are treated as unset
    private final void applyRate(Double value) {
        BigDecimal bigDecimal = null;
        this.rate = (value != null && value.doubleValue() < 0.0d) ? null : value;
        Double currentRate = this.rate;
        if (currentRate != null && currentRate != null) {
            // Going through String.valueOf keeps the decimal as it prints, so 0.1 becomes
            // BigDecimal 0.1 rather than the long binary expansion that new BigDecimal(0.1) would
            // give.
            bigDecimal = new BigDecimal(String.valueOf(currentRate.doubleValue()));
        }
        this.rateDecimal = bigDecimal;
    }

    // negative values are treated as unset
    private final void applyDays(Integer value) {
        BigDecimal bigDecimal = null;
        this.days = (value != null && value.intValue() < 0) ? null : value;
        Integer currentDays = this.days;
        if (currentDays != null && currentDays != null) {
            // Whole numbers map exactly, so days 30 becomes BigDecimal 30 with scale 0.
            BigDecimal valueOf = BigDecimal.valueOf((long) currentDays.intValue());
            Intrinsics.checkNotNullExpressionValue(valueOf, "BigDecimal.valueOf(this.toLong())");
            bigDecimal = valueOf;
        }
        this.daysDecimal = bigDecimal;
    }

    public final boolean isMarginStock() {
        return getMarginType() == MarginType.MARGIN_STOCK;
    }

    public final boolean isMarginFullyPaid() {
        return getMarginType() == MarginType.MARGIN_FULLY_PAID;
    }

    public final boolean isMarginLongOptionsFullyPaid() {
        return getMarginType() == MarginType.MARGIN_LONG_OPTIONS_FULLY_PAID;
    }

    public final boolean isMarginPriceBasedCustomCoef() {
        return getMarginType() == MarginType.MARGIN_PRICE_BASED_CUSTOM_COEF;
    }

    public final boolean isMarginPriceBasedMultipleCoef() {
        return getMarginType() == MarginType.MARGIN_PRICE_BASED_MULTIPLE_COEF;
    }

    /** The quantity an order starts with: the minimum quantity, or one lot. */
    public final BigDecimal getDefaultLot(SymbolInfo symbolInfo) {
        // quantity 5 gives 5, while the default -1, or 0, falls back to the symbol's lot step.
        return quantity > 0 ? BigDecimal.valueOf(quantity) : symbolInfo.getLotStep();
    }

    /** The smallest amount an order or a partial close may have (the default lot). */
    public final BigDecimal getMinAmount(SymbolInfo symbolInfo) {
        return getDefaultLot(symbolInfo);
    }

    /** The largest quantity an order may have; no limit when none is set. */
    public final BigDecimal getMaxLot(SymbolInfo symbolInfo) {
        // Zero or a negative maxQuantity means no cap and is answered with Double.MAX_VALUE. The
        // default Integer.MAX_VALUE is above 0, so it is returned as is.
        return maxQuantity > 0 ? BigDecimal.valueOf(maxQuantity) : BigDecimal.valueOf(Double.MAX_VALUE);
    }

    /** Short selling is allowed under these settings. */
    public final boolean isShortAllowed() {
        return isShortSellAllowed();
    }

    /** The settings are in force unless the symbol is excluded from them. */
    public final boolean isEnabled() {
        // This negates excluded, which starts false, so new settings count as enabled.
        return !excluded;
    }

    private boolean excluded;

    public final boolean isExcluded() {
        return excluded;
    }

    public final void setExcluded(boolean excluded) {
        this.excluded = excluded;
    }

    private boolean lossOnly;

    public final boolean isLossOnly() {
        return lossOnly;
    }

    public final void setLossOnly(boolean lossOnly) {
        this.lossOnly = lossOnly;
    }

    private boolean profitUsedInMargin;

    public final boolean isProfitUsedInMargin() {
        return profitUsedInMargin;
    }

    public final void setProfitUsedInMargin(boolean profitUsedInMargin) {
        this.profitUsedInMargin = profitUsedInMargin;
    }

    /**
     * This starts true, so usesLiveRate reports true until setLiveRate(false) is called.
     */
    private boolean liveRate = true;

    /** Whether positions are valued at the live rate (else at their open price). */
    public final boolean usesLiveRate() {
        return liveRate;
    }

    public final void setLiveRate(boolean liveRate) {
        this.liveRate = liveRate;
    }

    /** The largest quantity an order of the symbol may have (its maximum in lots). */
    public final BigDecimal getMaxQuantityFor(SymbolInfo symbolInfo) {
        return getMaxLot(symbolInfo);
    }
}
