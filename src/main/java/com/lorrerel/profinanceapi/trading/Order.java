/*
 * Models one trading order on top of MarketOperation, adding status, amounts, identifiers, dates,
 * stop-loss and take-profit settings, and flags filled from server reports. Several accessor pairs
 * are alternative names for the same storage. The order type is the base multiplier, the account
 * id is the instrument index, the product type is the category and the time in force is the
 * period. priceLevel backs the trailing offset, trOffset and deviation, and createdDate2 backs the
 * good-till and expiration dates. The compute methods read the symbol's live quote through
 * getMarketInfo and convert prices to and from ticks. When the symbol, quote or account is missing
 * they return null or fall back to a stored value.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.CurrencyConverter;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.c.assets.AssetType;
import com.lorrerel.profinanceapi.utils.checks.Comparisons;
import com.lorrerel.profinanceapi.utils.Multipliers;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;

import java.math.BigDecimal;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents an order.
 */
public final class Order extends MarketOperation {
    /**
     * Written only by setOrderId(Long) and read only by getOrderId2; getId and getOrderIdValue
     * read the base operation's order id instead.
     */
    private Long orderId2;

    private boolean buy;

    /**
     * Starts at STATUS_NONE; setStatus rejects null.
     */
    private OrderStatus status = OrderStatus.STATUS_NONE;

    private Long linkedOrderId;

    /**
     * Starts true, and while it is true getDisplayNumber never shows the position id.
     */
    private boolean goodTillCancel = true;

    private boolean pending;

    private String comment2;

    /**
     * The order amount is kept apart from the base getAmount. getEstimatedAmount multiplies this
     * field, while isModifiedFrom, computeNotionalValue and getQuantity use getAmount.
     */
    private BigDecimal amount2;

    private BigDecimal filledAmount;

    private BigDecimal commissionAmount;

    /**
     * The constructor sets -1. Any value above 0 marks the order as closing that position
     * (isCloseOrder, isPermitted) and lets getDisplayNumber show it.
     */
    private long positionId;

    private String reference;

    /**
     * The constructor sets -1; getDisplayNumber shows the value only when it is above 0.
     */
    private long clientOrderId;

    /**
     * Shared with the time-in-force accessors: setTimeInForce and both setPeriod overloads write
     * this same field.
     */
    private int period;

    private OrderStatus fillStatus;

    private boolean reduceOnly;

    private boolean partiallyFilled;

    /**
     * There is no setter; only the copy constructor writes it, and isLocked and isModifiable read
     * it.
     */
    private boolean locked;

    private double trailingDistance;

    private String note;

    /**
     * getGoodTillDate and getExpirationDate return this date. It starts as the construction time,
     * and isModifiedFrom compares it.
     */
    private Date createdDate2;

    private Date modifiedDate;

    private String accountCode;

    private int sortIndex;

    /**
     * A single field sits behind priceLevel, trailing offset, trOffset and deviation, so setting
     * any of them changes all four. computeTriggerPrice uses it as the distance, and
     * getEstimatedAmount uses it as the unit price.
     */
    private BigDecimal priceLevel;

    /**
     * Only recalculatePrice fills it, and only for trailing stops. It becomes null when no trigger
     * price can be computed.
     */
    private BigDecimal calculatedPrice;

    private Double commission;

    /**
     * super(symbolID) runs first, then the field initializers (status, goodTillCancel, bought,
     * sold), then these defaults.
     */
    public Order(SymbolId symbolID) {
        super(symbolID);

        this.amount2 = BigDecimal.ZERO;
        this.filledAmount = BigDecimal.ZERO;
        this.positionId = -1L;
        this.clientOrderId = -1L;

        this.period = 1;
        this.fillStatus = OrderStatus.STATUS_NONE;
        this.note = "";
        this.createdDate2 = new Date();
        this.modifiedDate = new Date();
    }

    /**
     * Starts from the single-argument constructor's defaults and lets copyFrom take the base
     * operation's state. It then overwrites the listed fields from other. Fields not assigned here
     * keep their defaults, among them orderId2, linkedOrderId, pending, comment2, commission,
     * sortIndex, stopLossPrice, takeProfitPrice and signalId. bought and sold are fresh instances.
     */
    public Order(Order other) {
        this(other.getSymbolId());

        this.copyFrom((MarketOperation) other);
        this.accountCode = other.accountCode;
        this.buy = other.buy;
        this.status = other.status;
        // Runs after copyFrom, so other's limit price is applied last.
        this.setLimitPrice(other.getLimitPrice());
        this.amount2 = other.amount2;
        this.filledAmount = other.filledAmount;
        this.commissionAmount = other.commissionAmount;
        this.positionId = other.positionId;
        this.reference = other.reference;
        this.clientOrderId = other.clientOrderId;
        this.period = other.period;
        this.fillStatus = other.fillStatus;
        this.reduceOnly = other.reduceOnly;
        this.partiallyFilled = other.partiallyFilled;
        this.locked = other.locked;
        this.trailingDistance = other.trailingDistance;
        this.note = other.note;
        this.createdDate2 = other.createdDate2;
        this.modifiedDate = other.modifiedDate;
        this.priceLevel = other.priceLevel;
        this.stopPrice = other.stopPrice;
        this.calculatedPrice = other.calculatedPrice;
        this.goodTillCancel = other.goodTillCancel;
        this.setSequenceNumber(other.getSequenceNumber());
    }

    public final Long getOrderId2() {
        return orderId2;
    }

    public final boolean isBuy2() {
        return buy;
    }

    public final OrderStatus getStatus() {
        return status;
    }

    public final boolean isGoodTillCancel() {
        return goodTillCancel;
    }

    public final boolean isPending() {
        return pending;
    }

    public final String getComment2() {
        return comment2;
    }

    public final BigDecimal getOrderAmount() {
        return amount2;
    }

    public final BigDecimal getFilledAmount() {
        return filledAmount;
    }

    public final BigDecimal getCommissionAmount() {
        return commissionAmount;
    }

    public final long getPositionId() {
        return positionId;
    }

    public final String getReference() {
        return reference;
    }

    public final long getClientOrderId() {
        return clientOrderId;
    }

    public final int getPeriod() {
        return period;
    }

    public final void setStatus(OrderStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setOrderId(Long orderId) {
        this.orderId2 = orderId;
    }

    public final void setBuy(boolean buy) {
        this.buy = buy;
    }

    /**
     * True as soon as any of these differs: base amount, gross amount, exchange rate, price,
     * commission amount, price level, order type, period, good-till date, offset, adjustment,
     * first protective id or price mode. Status, fill state, notes and flags are not compared, so
     * a change only there gives false.
     */
    public final boolean isModifiedFrom(Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        return !Comparisons.equalValues(order.getAmount(), this.getAmount()) ||
                !Comparisons.equalValues(order.getGrossAmount(), this.getGrossAmount()) ||
                !Comparisons.equalValues(order.getExchangeRate(), this.getExchangeRate()) ||
                !Comparisons.equalValues(order.getPrice(), this.getPrice()) ||
                !Comparisons.equalValues(order.commissionAmount, this.commissionAmount) ||
                !Comparisons.equalValues(order.priceLevel, this.priceLevel) ||
                order.getMultiplier() != this.getMultiplier() ||
                order.period != this.period ||
                !Intrinsics.areEqual(order.createdDate2, this.createdDate2) ||
                !Comparisons.equalValues(order.getOffset(), this.getOffset()) ||
                !Comparisons.equalValues(order.getAdjustment(), this.getAdjustment()) ||
                !Comparisons.equalValues(order.getFirstId(), this.getFirstId()) ||
                order.getPriceMode() != this.getPriceMode();
    }

    public final OrderStatus getFillStatus() {
        return fillStatus;
    }

    public final boolean isReduceOnly() {
        return reduceOnly;
    }

    public final boolean isPartiallyFilled() {
        return partiallyFilled;
    }

    public final double getTrailingDistance() {
        return trailingDistance;
    }

    public final String getNote() {
        return note;
    }

    public final Double getCommission() {
        return commission;
    }

    public final Date getGoodTillDate() {
        return createdDate2;
    }

    public final Date getModifiedDate() {
        return modifiedDate;
    }

    public final BigDecimal getPriceLevel() {
        return priceLevel;
    }

    public final BigDecimal getCalculatedPrice() {
        return calculatedPrice;
    }

    public final Long getLinkedOrderId() {
        return linkedOrderId;
    }

    /**
     * Only trailing stops (type 5) are recomputed; for other types calculatedPrice keeps its last
     * value.
     */
    public final void recalculatePrice() {
        if (this.isTrailingStopType()) {
            calculatedPrice = computeTriggerPrice();
        }
    }

    /**
     * Example: goodTillCancel false with positionId 42 gives "42". Otherwise clientOrderId 7 gives
     * "7", and the constructor's -1 gives "-".
     */
    public final String getDisplayNumber() {
        if (!goodTillCancel && positionId > 0) {
            return String.valueOf(positionId);
        }
        return clientOrderId > 0 ? String.valueOf(clientOrderId) : "-";
    }

    /**
     * Gives null unless the symbol is known, the order is a trailing stop, and priceLevel is
     * present and not negative. The distance is then added to a side-dependent quote price through
     * the symbol's addOffsetToPrice.
     */
    public final BigDecimal computeTriggerPrice() {
        BigDecimal distance = this.priceLevel;

        SymbolInfo s = getMarketInfo();
        if (s == null || this.getMultiplier() != 5 || distance == null || distance.compareTo(BigDecimal.ZERO) < 0) {
            return null;
        }

        double price = Double.NaN;
        // Side 0 starts from the ask of the symbol's quote. Other sides start from the bid and
        // scale the distance by Multipliers.DEFAULT before applying it.
        if (this.getSide() == 0) {
            SymbolInfo marketInfo = getMarketInfo();
            if (marketInfo != null) {
                MarketQuote quote = marketInfo.getBidSide();
                if (quote != null) {
                    price = quote.getAsk();
                }
            }
        } else {
            SymbolInfo marketInfo = getMarketInfo();
            if (marketInfo != null) {
                MarketQuote quote = marketInfo.getBidSide();
                if (quote != null) {
                    price = quote.getBid();
                }
            }
            distance = distance.multiply(Multipliers.DEFAULT.value());
        }

        // price is still NaN when the quote is missing, so that case returns null here.
        if (!NumberChecks.isFinite(price)) {
            return null;
        }

        // new BigDecimal(double) keeps the double's exact binary expansion rather than its
        // shortest decimal form; 0.1 becomes 0.1000000000000000055511151231257827...
        BigDecimal decimal = new BigDecimal(price);
        SymbolInfo marketInfo2 = getMarketInfo();
        return marketInfo2 != null ? marketInfo2.addOffsetToPrice(decimal, distance) : null;
    }

    /**
     * Returns the absolute tick distance between the live quote (ask for side 0, bid otherwise)
     * and the exchange rate. Example: a quote at 10250 ticks and an exchange rate at 10200 gives
     * 50. Without a symbol or a finite quote it falls back to priceLevel; a null tick conversion
     * gives null.
     */
    public final BigDecimal computeDistance() {
        if (getMarketInfo() == null) {
            return this.priceLevel;
        }

        double price = Double.NaN;
        if (getSide() == 0) {
            SymbolInfo marketInfo = getMarketInfo();
            if (marketInfo != null) {
                MarketQuote quote = marketInfo.getBidSide();
                if (quote != null) {
                    price = quote.getAsk();
                }
            }
        } else {
            SymbolInfo marketInfo = getMarketInfo();
            if (marketInfo != null) {
                MarketQuote quote = marketInfo.getBidSide();
                if (quote != null) {
                    price = quote.getBid();
                }
            }
        }

        if (!NumberChecks.isFinite(price)) {
            return this.priceLevel;
        }

        SymbolInfo marketInfo1 = getMarketInfo();
        BigDecimal priceInTicks = marketInfo1 != null ? marketInfo1.convertPriceToTicks(new BigDecimal(price)) : null;

        SymbolInfo marketInfo2 = getMarketInfo();
        BigDecimal positionTicks = marketInfo2 != null ? marketInfo2.convertPriceToTicks(this.getExchangeRate()) : null;

        if (priceInTicks != null && positionTicks != null) {
            return priceInTicks.subtract(positionTicks).abs();
        }

        return null;
    }

    /**
     * In price modes (PRICE, PROTECTIVE_ABSOLUTE) the offset is a price, so the risk is its tick
     * distance from the exchange rate. In every other mode the offset is returned as is. Example:
     * an exchange rate of 1000 ticks and an offset price of 980 ticks gives 20. A null offset, a
     * missing symbol or a null conversion gives null.
     */
    public BigDecimal computeRiskAmount() {
        if (this.getPriceMode() != SlTpPriceType.PRICE && this.getPriceMode() != SlTpPriceType.PROTECTIVE_ABSOLUTE) {
            return this.getOffset();
        }
        BigDecimal priceAmount = this.getOffset();
        if (priceAmount == null) {
            return null;
        }
        SymbolInfo marketInfo = getMarketInfo();
        BigDecimal exchangeTicks = marketInfo == null ? null : marketInfo.convertPriceToTicks(this.getExchangeRate());
        SymbolInfo marketInfo1 = getMarketInfo();
        BigDecimal offsetTicks = marketInfo1 == null ? null : marketInfo1.convertPriceToTicks(priceAmount);

        if (exchangeTicks != null && offsetTicks != null) {
            return exchangeTicks.subtract(offsetTicks).abs();
        }
        return null;
    }

    /**
     * Decides in order. With an offset, price modes give false and OFFSET gives true; any other
     * mode, or no offset, falls through. An order whose firstId is not -1 then gives true unless
     * its protection mode is a price mode. An order without one asks the settings whether its
     * order type is supported.
     */
    public final boolean isPriceDriven() {
        BigDecimal offset = this.getOffset();
        if (offset != null) {
            if (this.getPriceMode() == SlTpPriceType.PRICE || this.getPriceMode() == SlTpPriceType.PROTECTIVE_ABSOLUTE) {
                return false;
            }
            if (this.getPriceMode() == SlTpPriceType.OFFSET) {
                return true;
            }
        }
        if (this.getFirstId() != -1L) {
            return this.getProtectionMode() != SlTpPriceType.PRICE && this.getProtectionMode() != SlTpPriceType.PROTECTIVE_ABSOLUTE;
        } else {
            return ServerApi.Instance.getSettings().isSupported(this.getMultiplier());
        }
    }

    /**
     * Type codes held in the multiplier: 1 market, 2 stop, 3 limit, 4 stop-limit, 5 trailing stop,
     * 100 bracket.
     */
    public final boolean isMarketType() {
        return this.getMultiplier() == 1;
    }

    public final boolean isStopType() {
        return this.getMultiplier() == 2;
    }

    public final boolean isStopLimitType() {
        return this.getMultiplier() == 4;
    }

    public final boolean isBracketType() {
        return this.getMultiplier() == 100;
    }

    public final boolean isTrailingStopType() {
        return this.getMultiplier() == 5;
    }

    public final boolean isLimitType() {
        return this.getMultiplier() == 3;
    }

    /**
     * Notional value = amount × the symbol's effective quantity × entry price × the rate from the
     * symbol's currency to the account asset's currency. Example: amount 2, effective quantity
     * 100, entry 1.5 and rate 0.9 give 200, then 300, then 270. Returns null when the symbol or
     * the account details are missing, or when the last price is needed and missing.
     */
    public final BigDecimal computeNotionalValue() {
        SymbolInfo symbolInfo = getMarketInfo();
        if (symbolInfo == null) {
            return null;
        }
        BigDecimal cm = symbolInfo.getEffectiveQty();

        Account instr = getAccount();
        AccountAsset accDetail = instr == null ? null : instr.getAccountDetails();
        if (accDetail == null) {
            return null;
        }

        CurrencyConverter converter = ServerApi.Instance.getStore().getCurrencyConverter();
        String currencyName = symbolInfo.getCurrencyName();
        AssetType assetType = accDetail.getAssetType();
        // An account with no asset type or no currency code asks the converter for the rate to an
        // empty code.
        String currencyCode = "";
        if (assetType != null) {
            String code = assetType.getCurrencyCode();
            if (code != null) {
                currencyCode = code;
            }
        }
        double exPrice = converter.getRate(currencyName, currencyCode);

        BigDecimal entryPrice = this.getExchangeRate();

        // Market orders are valued at the last price
        if (this.isMarketType()) {
            entryPrice = null;
        }

        // Any order with no exchange rate also falls back to the quote's last price.
        if (entryPrice == null) {
            MarketQuote quote = symbolInfo.getBidSide();
            entryPrice = quote == null ? null : NumberChecks.toBigDecimalOrNull(quote.getLast());
            if (entryPrice == null) {
                return null;
            }
        }

        // Uses the base getAmount, not amount2.
        BigDecimal withSize = this.getAmount().multiply(cm);
        BigDecimal withPrice = withSize.multiply(entryPrice);
        // String.valueOf gives the rate's shortest decimal text, so 0.9 enters as exactly 0.9 and
        // not as its binary expansion.
        return withPrice.multiply(new BigDecimal(String.valueOf(exPrice)));
    }

    public final void setCommission(Double comm) {
        this.commission = comm;
    }

    public final void setLinkedOrderId(Long id) {
        this.linkedOrderId = id;
    }

    public final void setComment2(String comment) {
        this.comment2 = comment;
    }

    public final void setFillStatus(OrderStatus filledStatus) {
        Intrinsics.checkNotNullParameter(filledStatus, "<set-?>");
        this.fillStatus = filledStatus;
    }

    public final void setGoodTillCancel(boolean b) {
        this.goodTillCancel = b;
    }

    public final void setGoodTillDate(Date createdDate) {
        Intrinsics.checkNotNullParameter(createdDate, "<set-?>");
        this.createdDate2 = createdDate;
    }

    public final void setModifiedDate(Date modifiedDate) {
        Intrinsics.checkNotNullParameter(modifiedDate, "<set-?>");
        this.modifiedDate = modifiedDate;
    }

    public final void setReference(String ref) {
        this.reference = ref;
    }

    public final void setPending(boolean b) {
        this.pending = b;
    }

    public final void setTrailingDistance(double d) {
        this.trailingDistance = d;
    }

    public final void setNote(String note) {
        Intrinsics.checkNotNullParameter(note, "<set-?>");
        this.note = note;
    }

    public final void setReduceOnly(boolean b) {
        this.reduceOnly = b;
    }

    public final void setPartiallyFilled(boolean b) {
        this.partiallyFilled = b;
    }

    public final void setPeriod(int i) {
        this.period = i;
    }

    /** A cleared period (null) is 0, the field's value before any is set. */
    public final void setPeriod(Integer i) {
        setPeriod(i != null ? i : 0);
    }

    public final void setPositionId(long id) {
        this.positionId = id;
    }

    public final void setSortIndex(int index) {
        this.sortIndex = index;
    }

    /** A cleared sort index (null) is 0, the field's value before any is set. */
    public final void setSortIndex(Integer index) {
        setSortIndex(index != null ? index : 0);
    }

    /** The order's stop loss: its order id (-1 while not yet placed), or null when it has none. */
    public final Long getStopLossLink() {
        // Example: an offset with firstId -1 gives -1; no offset with firstId -1 gives null;
        // firstId 55 gives 55 either way.
        return getOffset() != null || getFirstId() != -1L ? Long.valueOf(getFirstId()) : null;
    }

    /** The order's take profit: its order id (-1 while not yet placed), or null when it has none. */
    public final Long getTakeProfitLink() {
        return getSpread() != null || getSecondId() != -1L ? Long.valueOf(getSecondId()) : null;
    }

    public final void setClientOrderId(long id) {
        this.clientOrderId = id;
    }

    public final void setOrderAmount(BigDecimal amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.amount2 = amount;
    }

    public final void setFilledAmount(BigDecimal filledAmount) {
        Intrinsics.checkNotNullParameter(filledAmount, "<set-?>");
        this.filledAmount = filledAmount;
    }

    public final void setCommissionAmount(BigDecimal commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public final void setPriceLevel(BigDecimal priceLevel) {
        this.priceLevel = priceLevel;
    }

    public final void setCalculatedPrice(BigDecimal calculatedPrice) {
        this.calculatedPrice = calculatedPrice;
    }


    /**
     * Compared with the base amount in isInvestingOrder.
     */
    private BigDecimal orderedAmount;

    public final BigDecimal getOrderedAmount() {
        return orderedAmount;
    }

    public final void setOrderedAmount(BigDecimal orderedAmount) {
        this.orderedAmount = orderedAmount;
    }

    private BigDecimal stopPrice;

    public final BigDecimal getStopPrice() {
        return stopPrice;
    }

    public final void setStopPrice(BigDecimal stopPrice) {
        this.stopPrice = stopPrice;
    }

    private BigDecimal executedAmount;

    public final BigDecimal getExecutedAmount() {
        return executedAmount;
    }

    public final void setExecutedAmount(BigDecimal executedAmount) {
        this.executedAmount = executedAmount;
    }

    private long boundOrderId;

    public final long getBoundOrderId() {
        return boundOrderId;
    }

    public final void setBoundOrderId(long boundOrderId) {
        this.boundOrderId = boundOrderId;
    }

    /** The time in force is the order's period (its validity, as the order message carries it). */
    public final int getTimeInForce() {
        return period;
    }

    public final void setTimeInForce(int timeInForce) {
        this.period = timeInForce;
    }

    private Double triggerPrice;

    public final Double getTriggerPrice() {
        return triggerPrice;
    }

    public final void setTriggerPrice(Double triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    /** The expiry of a good-till-date order: createdDate2, the date OrderElement sends as its expire-at. */
    public final Date getExpirationDate() {
        return createdDate2;
    }

    /**
     * A null date is ignored, so the expiration never becomes null through this setter or through
     * setExpireDate.
     */
    public final void setExpirationDate(Date expirationDate) {
        if (expirationDate != null) {
            this.createdDate2 = expirationDate;
        }
    }

    private boolean active;

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    private OrderStatus execType;

    public final OrderStatus getExecType() {
        return execType;
    }

    public final void setExecType(OrderStatus execType) {
        this.execType = execType;
    }

    private boolean hidden;

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private double averageFillPrice;

    public final double getAverageFillPrice() {
        return averageFillPrice;
    }

    public final void setAverageFillPrice(double averageFillPrice) {
        this.averageFillPrice = averageFillPrice;
    }

    private boolean regular;

    public final boolean isRegular() {
        return regular;
    }

    public final void setRegular(boolean regular) {
        this.regular = regular;
    }

    private Long originalOrderId;

    public final Long getOriginalOrderId() {
        return originalOrderId;
    }

    public final void setOriginalOrderId(Long originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    private Long groupId;

    public final Long getGroupId() {
        return groupId;
    }

    public final void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    private long sequenceId;

    public final long getSequenceId() {
        return sequenceId;
    }

    public final void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    private Date lastUpdateTime;

    public final Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private boolean automated;

    public final boolean isAutomated() {
        return automated;
    }

    public final void setAutomated(boolean automated) {
        this.automated = automated;
    }

    /** A trailing stop's offset in ticks, as the server reports it: the order's price level. */
    public final BigDecimal getTrailingOffset() {
        return priceLevel;
    }

    public final void setTrailingOffset(BigDecimal trailingOffset) {
        this.priceLevel = trailingOffset;
    }

    /** A trailing stop's price, where the server takes trailing stops by price (the confirmation shows it). */
    private BigDecimal trailingStopPrice;

    public final BigDecimal getTrailingStopPrice() {
        return trailingStopPrice;
    }

    public final void setTrailingStopPrice(BigDecimal trailingStopPrice) {
        this.trailingStopPrice = trailingStopPrice;
    }

    /** Whether the limit price is held against the symbol's price band before sending: orders with a limit price (limit, stop-limit). */
    public final boolean isPriceLimitCheckEnabled() {
        return getOrderType() == 3 || getOrderType() == 4;
    }

    /** The order's account is the operation's instrument index (as the execution report fills it and getAccount reads it). */
    public final int getAccountId() {
        return getInstrumentIndex();
    }

    public final void setAccountId(int accountId) {
        setInstrumentIndex(accountId);
    }

    /** The order's id (its server order id). */
    public final long getId() {
        return getOrderId();
    }

    public final void setId(long id) {
        setOrderId(id);
    }

    private String externalOrderId;

    public final String getExternalOrderId() {
        return externalOrderId;
    }

    public final void setExternalOrderId(String externalOrderId) {
        this.externalOrderId = externalOrderId;
    }

    private String exchangeOrderId;

    public final String getExchangeOrderId() {
        return exchangeOrderId;
    }

    public final void setExchangeOrderId(String exchangeOrderId) {
        this.exchangeOrderId = exchangeOrderId;
    }

    /** The product type is the operation's category (as the execution report fills it); an unknown one keeps it. */
    public final ProductType getProductType() {
        return getCategory();
    }

    public final void setProductType(ProductType productType) {
        if (productType != null) {
            setCategory(productType);
        }
    }

    /** The order type is the operation's multiplier (as the execution report fills it). */
    public final int getOrderType() {
        return getMultiplier();
    }

    public final void setOrderType(int orderType) {
        setMultiplier(orderType);
    }

    private BigDecimal disclosedQuantity;

    public final BigDecimal getDisclosedQuantity() {
        return disclosedQuantity;
    }

    public final void setDisclosedQuantity(BigDecimal disclosedQuantity) {
        this.disclosedQuantity = disclosedQuantity;
    }

    private Date createdTime;

    public final Date getCreatedTime() {
        return createdTime;
    }

    public final void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    private BigDecimal stopLossPrice;

    public final BigDecimal getStopLossPrice() {
        return stopLossPrice;
    }

    public final void setStopLossPrice(BigDecimal stopLossPrice) {
        this.stopLossPrice = stopLossPrice;
    }

    /** The stop loss's price type is the operation's price mode (what the order message sends). */
    public final SlTpPriceType getStopLossPriceType() {
        return getPriceMode();
    }

    public final void setStopLossPriceType(SlTpPriceType stopLossPriceType) {
        setPriceMode(stopLossPriceType);
    }

    private BigDecimal stopLossLimitPrice;

    public final BigDecimal getStopLossLimitPrice() {
        return stopLossLimitPrice;
    }

    public final void setStopLossLimitPrice(BigDecimal stopLossLimitPrice) {
        this.stopLossLimitPrice = stopLossLimitPrice;
    }

    private BigDecimal takeProfitPrice;

    public final BigDecimal getTakeProfitPrice() {
        return takeProfitPrice;
    }

    public final void setTakeProfitPrice(BigDecimal takeProfitPrice) {
        this.takeProfitPrice = takeProfitPrice;
    }

    private SlTpPriceType takeProfitPriceType;

    public final SlTpPriceType getTakeProfitPriceType() {
        return takeProfitPriceType;
    }

    public final void setTakeProfitPriceType(SlTpPriceType takeProfitPriceType) {
        this.takeProfitPriceType = takeProfitPriceType;
    }

    /** A trailing stop's offset in ticks, as the order message sends it: the order's price level. */
    public final BigDecimal getTrOffset() {
        return priceLevel;
    }

    public final void setTrOffset(BigDecimal trOffset) {
        this.priceLevel = trOffset;
    }


    public final String getAccountCode() {
        return accountCode;
    }

    public final void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    // The order message's names for the stop loss and take profit the ticket sets.
    public final BigDecimal getSlPrice() {
        return stopLossPrice;
    }

    public final void setSlPrice(BigDecimal slPrice) {
        this.stopLossPrice = slPrice;
    }

    public final BigDecimal getTpPrice() {
        return takeProfitPrice;
    }

    public final void setTpPrice(BigDecimal tpPrice) {
        this.takeProfitPrice = tpPrice;
    }

    /**
     * Position effect and take-profit price type are one field; writing either changes both.
     */
    public final SlTpPriceType getPositionEffect() {
        return takeProfitPriceType;
    }

    public final void setPositionEffect(SlTpPriceType positionEffect) {
        this.takeProfitPriceType = positionEffect;
    }

    /**
     * Trigger side is the stopLossSide field, and price trigger below is the takeProfitSide field;
     * each pair shares its storage.
     */
    public final OrderSide getTriggerSide() {
        return stopLossSide;
    }

    public final void setTriggerSide(OrderSide triggerSide) {
        this.stopLossSide = triggerSide;
    }

    public final OrderSide getPriceTrigger() {
        return takeProfitSide;
    }

    public final void setPriceTrigger(OrderSide priceTrigger) {
        this.takeProfitSide = priceTrigger;
    }

    private OrderSide quantityType;

    public final OrderSide getQuantityType() {
        return quantityType;
    }

    public final void setQuantityType(OrderSide quantityType) {
        this.quantityType = quantityType;
    }

    private Short restrictionCode;

    public final Short getRestrictionCode() {
        return restrictionCode;
    }

    public final void setRestrictionCode(Short restrictionCode) {
        this.restrictionCode = restrictionCode;
    }

    private boolean activated;

    public final boolean isActivated() {
        return activated;
    }

    public final void setActivated(boolean activated) {
        this.activated = activated;
    }

    private BigDecimal nominal;

    public final BigDecimal getNominal() {
        return nominal;
    }

    public final void setNominal(BigDecimal nominal) {
        this.nominal = nominal;
    }

    private boolean offsetMode;

    public final boolean isOffsetMode() {
        return offsetMode;
    }

    public final void setOffsetMode(boolean offsetMode) {
        this.offsetMode = offsetMode;
    }

    private boolean stop;

    public final boolean isStop() {
        return stop;
    }

    public final void setStop(boolean stop) {
        this.stop = stop;
    }

    private boolean stopLimit;

    public final boolean isStopLimit() {
        return stopLimit;
    }

    public final void setStopLimit(boolean stopLimit) {
        this.stopLimit = stopLimit;
    }

    private boolean trailingStop;

    public final boolean isTrailingStop() {
        return trailingStop;
    }

    public final void setTrailingStop(boolean trailingStop) {
        this.trailingStop = trailingStop;
    }

    private boolean limit;

    public final boolean isLimit() {
        return limit;
    }

    public final void setLimit(boolean limit) {
        this.limit = limit;
    }

    private boolean market;

    public final boolean isMarket() {
        return market;
    }

    public final void setMarket(boolean market) {
        this.market = market;
    }

    private long stopLossOwnerId;

    public final long getStopLossOwnerId() {
        return stopLossOwnerId;
    }

    public final void setStopLossOwnerId(long stopLossOwnerId) {
        this.stopLossOwnerId = stopLossOwnerId;
    }

    private long takeProfitOwnerId;

    public final long getTakeProfitOwnerId() {
        return takeProfitOwnerId;
    }

    public final void setTakeProfitOwnerId(long takeProfitOwnerId) {
        this.takeProfitOwnerId = takeProfitOwnerId;
    }

    /**
     * Stores the number's decimal text, so 12 becomes "12", and null clears the code.
     */
    public final void setAccountCode(Integer accountId) {
        this.accountCode = accountId == null ? null : String.valueOf(accountId);
    }

    /** Works out the derived values after a report (the trailing stop's price). */
    public final void recalculate() {
        recalculatePrice();
    }

    /**
     * Each order creates these once and never replaces them; the copy constructor gives a copy its
     * own new ones.
     */
    private final TradeAmount bought = new TradeAmount();
    private final TradeAmount sold = new TradeAmount();

    public final TradeAmount getBought() {
        return bought;
    }

    public final TradeAmount getSold() {
        return sold;
    }

    private int displayIndex;

    public final int getDisplayIndex() {
        return displayIndex;
    }

    public final void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    private String remark;

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    private String routeInfo;

    public final String getRouteInfo() {
        return routeInfo;
    }

    public final void setRouteInfo(String routeInfo) {
        this.routeInfo = routeInfo;
    }

    private Boolean stopLossTrailing;

    public final Boolean getStopLossTrailing() {
        return stopLossTrailing;
    }

    public final void setStopLossTrailing(Boolean stopLossTrailing) {
        this.stopLossTrailing = stopLossTrailing;
    }

    private Boolean takeProfitTrailing;

    public final Boolean getTakeProfitTrailing() {
        return takeProfitTrailing;
    }

    public final void setTakeProfitTrailing(Boolean takeProfitTrailing) {
        this.takeProfitTrailing = takeProfitTrailing;
    }

    /** The fee from a number as a report gives it (null clears it). */
    public final void setFee(Number fee) {
        // Goes through toString, so a Double 0.1 becomes the BigDecimal 0.1 rather than the
        // double's binary expansion.
        setFee(fee == null ? null : new BigDecimal(fee.toString()));
    }

    /** The id of the position's protective order as a position keeps it (missing leaves it unset). */
    public final void setOrderId(BigDecimal id) {
        // longValue drops any fraction, so 12.9 stores 12.
        if (id != null) {
            setOrderId(id.longValue());
        }
    }

    /** The fill status from its code (OrderStatus's ordinal). */
    public final void setFillStatus(byte code) {
        setFillStatus(OrderStatus.Companion.fromValue(code));
    }

    public final void setLimitPrice(BigDecimal price) {
        // Narrows to a double, so digits beyond double precision are lost; null passes through as
        // null.
        setLimitPrice(price == null ? null : Double.valueOf(price.doubleValue()));
    }

    /** The instrument id of the order's symbol. */
    public final long getInstrumentId() {
        return getSymbolId().getInstrumentId();
    }

    public final long getOrderIdValue() {
        return getOrderId();
    }

    private BigDecimal stopLossTriggerPrice;

    public final BigDecimal getStopLossTriggerPrice() {
        return stopLossTriggerPrice;
    }

    public final void setStopLossTriggerPrice(BigDecimal stopLossTriggerPrice) {
        this.stopLossTriggerPrice = stopLossTriggerPrice;
    }

    private BigDecimal takeProfitTriggerPrice;

    public final BigDecimal getTakeProfitTriggerPrice() {
        return takeProfitTriggerPrice;
    }

    public final void setTakeProfitTriggerPrice(BigDecimal takeProfitTriggerPrice) {
        this.takeProfitTriggerPrice = takeProfitTriggerPrice;
    }

    private OrderSide stopLossSide;

    public final OrderSide getStopLossSide() {
        return stopLossSide;
    }

    public final void setStopLossSide(OrderSide stopLossSide) {
        this.stopLossSide = stopLossSide;
    }

    private OrderSide takeProfitSide;

    public final OrderSide getTakeProfitSide() {
        return takeProfitSide;
    }

    public final void setTakeProfitSide(OrderSide takeProfitSide) {
        this.takeProfitSide = takeProfitSide;
    }

    /**
     * An investing order is placed by the cash amount to invest rather than by a quantity: its
     * ordered amount is not its quantity (an execution report sets both from the same amount).
     */
    public final boolean isInvestingOrder() {
        // Example: an ordered amount of 500 with quantity 2 is investing. Ordered 2 with quantity
        // 2.00 is not, since compareTo ignores scale. An ordered amount of null or 0 is never
        // investing, while a non-zero one with a null quantity is.
        return orderedAmount != null && orderedAmount.signum() != 0
                && (getAmount() == null || orderedAmount.compareTo(getAmount()) != 0);
    }

    /** The order's cash amount: the amount ordered, else its quantity at its price level. */
    public final BigDecimal getEstimatedAmount() {
        if (isInvestingOrder()) {
            return orderedAmount;
        }
        // Otherwise amount2 × priceLevel, so 3 at 10 gives 30; null when either is missing.
        return amount2 != null && priceLevel != null ? amount2.multiply(priceLevel) : null;
    }

    // Names the screens read the order by.

    public final BigDecimal getQuantity() {
        return getAmount();
    }

    public final void setQuantity(BigDecimal quantity) {
        setAmount(quantity);
    }

    public final SymbolInfo getSymbol() {
        return getMarketInfo();
    }

    public final int getType() {
        return getOrderType();
    }

    public final int getValidity() {
        return getTimeInForce();
    }

    public final ProductType getOrderCategory() {
        return getCategory();
    }

    public final OrderSide getStopLossTrigger() {
        return getStopLossSide();
    }

    public final OrderSide getTakeProfitTrigger() {
        return getTakeProfitSide();
    }

    public final boolean isMarketOrder() {
        return isMarketType();
    }

    public final boolean isStopOrder() {
        return isStopType();
    }

    public final boolean isStopLimitOrder() {
        return isStopLimitType();
    }

    public final boolean isTrailingStopOrder() {
        return isTrailingStopType();
    }

    /** The order the server linked this one to; -1 when none. */
    public final long getParentId() {
        // Checks for null before unboxing, so an order with no link gives -1.
        return getLinkedOrderId() == null ? -1L : getLinkedOrderId();
    }

    /** An order locked against changes. */
    public final boolean isLocked() {
        return locked;
    }

    /** An order the server knows (it has its id). */
    public final boolean isPlaced() {
        // An id of 0 or below counts as not placed.
        return getId() > 0L;
    }

    /** An order that closes a position. */
    public final boolean isCloseOrder() {
        // The constructor's -1 position id makes a new order not a close order.
        return getPositionId() > 0L;
    }

    /** An order that may still be changed while trading is restricted: one that closes a position. */
    public final boolean isPermitted() {
        return isCloseOrder();
    }

    public final void setExpireDate(Date expireDate) {
        setExpirationDate(expireDate);
    }

    public final void setStopLoss(BigDecimal stopLoss) {
        setStopLossPrice(stopLoss);
    }

    public final void setTakeProfit(BigDecimal takeProfit) {
        setTakeProfitPrice(takeProfit);
    }

    public final BigDecimal getStopLoss() {
        return getStopLossPrice();
    }

    /** How the stop loss is given: a price, an offset in ticks, a trailing offset. */
    public final SlTpPriceType getStopLossMode() {
        return getStopLossPriceType();
    }

    public final void setStopLossMode(SlTpPriceType mode) {
        setStopLossPriceType(mode);
    }

    public final BigDecimal getTakeProfit() {
        return getTakeProfitPrice();
    }

    public final void setTakeProfitMode(SlTpPriceType mode) {
        setTakeProfitPriceType(mode);
    }

    /** The limit price of a stop-limit stop loss. */
    public final BigDecimal getStopLimit() {
        return getStopLossLimitPrice();
    }

    public final void setStopLimit(BigDecimal price) {
        setStopLossLimitPrice(price);
    }

    public final boolean isModifiable() {
        return !isLocked();
    }

    /** The trailing step, kept as the order's price level. */
    public final BigDecimal getDeviation() {
        return getPriceLevel();
    }

    public final void setDeviation(BigDecimal deviation) {
        setPriceLevel(deviation);
    }

    /** The stop loss as a price: as given, or its offset in ticks from the order price (below for a buy). */
    public final BigDecimal getStopLossAbsolutePrice() {
        return toAbsolutePrice(getStopLossPrice(), getStopLossPriceType(), getPrice());
    }

    /** The stop-limit price as a price: as given, or its offset in ticks from the stop loss price. */
    public final BigDecimal getStopLimitAbsolutePrice() {
        // Chains on getStopLossAbsolutePrice, so an offset stop limit is measured from the
        // resolved stop-loss price, not from the order price.
        return toAbsolutePrice(getStopLossLimitPrice(), getStopLossPriceType(), getStopLossAbsolutePrice());
    }

    private BigDecimal toAbsolutePrice(BigDecimal value, SlTpPriceType mode, BigDecimal reference) {
        // Only OFFSET and TR_OFFSET values are converted; a value in any other mode, or a null
        // value, comes back unchanged.
        if (value == null || (mode != SlTpPriceType.OFFSET && mode != SlTpPriceType.TR_OFFSET)) {
            return value;
        }
        SymbolInfo symbol = getMarketInfo();
        // Conversion needs both the symbol and a reference price. Either one missing gives null,
        // which getStopLimitAbsolutePrice passes on when the stop loss cannot be resolved.
        if (symbol == null || reference == null) {
            return null;
        }
        BigDecimal ticks = symbol.convertPriceToTicks(reference);
        // Side 0 goes below the reference and other sides above it. Example: a reference at 12000
        // ticks with a value of 50 gives 11950 ticks for side 0 and 12050 otherwise, each
        // converted back to a price.
        return symbol.convertTicksToPrice(getSide() == 0 ? ticks.subtract(value) : ticks.add(value));
    }

    public final void setPlaceToClose(com.lorrerel.profinanceapi.b.format.ClientPanel placeToClose) {
        setClientPanel(placeToClose);
    }

    /* Names the market depth screen reads the order by. */

    /** The linked (parent) order's id, -1 when there is none. */
    public final long getParentOrderId() {
        return getParentId();
    }

    public final BigDecimal getPriceValue() {
        return getPrice();
    }

    /** The order type code (1 market, 2 stop, 3 limit, 4 stop-limit, 5 trailing stop). */
    public final int getKind() {
        return getOrderType();
    }

    public final java.util.Date getTime() {
        // Reads the base operation's created date, not createdDate2 or createdTime.
        return getCreatedDate();
    }

    public final BigDecimal getAmountValue() {
        return getAmount();
    }

    /** The trading signal (trading idea) the order was placed from; null for other orders. */
    private Long signalId;

    public final Long getSignalId() {
        return signalId;
    }

    public final void setSignalId(Long signalId) {
        this.signalId = signalId;
    }
}
