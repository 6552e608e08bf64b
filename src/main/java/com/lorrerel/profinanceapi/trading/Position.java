/*
 * Represents a trading position on top of MarketOperation: quantities, prices, profit figures, and
 * the protective orders attached to it. The open order (stop side) and close order (take-profit
 * side) are kept in step with flat fields inherited from MarketOperation. setOpenOrder and
 * setCloseOrder unpack an order into those fields, and refreshOrders packs the fields back into
 * new orders through buildOrder, which also picks each order's period from the symbol's route
 * matrix. A trailing stop is held as an offset plus a stop price, which updateTrailingStop
 * recomputes from the execution price. Companion.computePriceDirection picks either the side quote
 * or the last price for the current symbol, and updateLimitFromDirection stores that result. Many
 * getters are other names for the same fields.
 */
package com.lorrerel.profinanceapi.trading;

import com.lorrerel.profinanceapi.b.format.ProductType;

import com.lorrerel.profinanceapi.b.format.PriceSource;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.CorporateActionType;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.OrderStatus;
import com.lorrerel.profinanceapi.core.sources.SourceRole;
import com.lorrerel.profinanceapi.utils.values.ValueUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public final class Position extends MarketOperation {

    private double quantity;
    /**
     * entryPrice, marketPrice, askPrice, lowPrice, highPrice and averagePrice start as NaN, so an
     * unset price stays distinct from a real zero. quantity and the money fields start at 0.
     */
    private double entryPrice = Double.NaN;
    private Double limitPrice2;
    private String label;
    private Double stopPrice;
    private Double stopLevel;
    private double marketPrice = Double.NaN;
    private long openTime;
    private double askPrice = Double.NaN;
    /**
     * -1 means no pending change; hasPendingChange and isConfirmed both test against this value.
     */
    private long pendingId = -1;
    private double lowPrice = Double.NaN;
    private double stopLoss;
    /**
     * updateTrailingStop uses this as a tick count, adding it to or subtracting it from the
     * execution price in ticks. setOpenOrder fills it from the price level of an open order with
     * multiplier 5.
     */
    private BigDecimal trailingOffset;
    private double takeProfit;
    private double swap;
    private double profit;
    private double highPrice = Double.NaN;
    private double averagePrice = Double.NaN;
    private double interest;
    private double margin;
    private double commission;
    private Double initialMargin;
    private Double rollover;
    /**
     * The constructor creates it empty and there is no setter, so children are added through
     * getChildPositions. isSubSuperPosition tests whether any were added.
     */
    private HashMap<Long, Position> childPositions;

    /**
     * openOrder and closeOrder are assigned only through setOpenOrder and setCloseOrder, including
     * in the copy constructor, and those methods keep the inherited fields in step with them.
     */
    private Order closeOrder;
    private Order openOrder;

    /**
     * The stop price: updateTrailingStop derives it from trailingOffset, or setOpenOrder takes it
     * from the calculated price of an open order with multiplier 5.
     */
    private BigDecimal trailingStop;
    private OrderStatus filter;
    private CorporateActionType triggerType;

    /**
     * Static holder for computePriceDirection, reached as Position.Companion.
     */
    public static final Companion Companion = new Companion();

    /**
     * The copy constructor also goes through here. The child map, filter (EMPTY) and triggerType
     * (NONE) are set here rather than in their declarations.
     */
    public Position(com.lorrerel.profinanceapi.model.symbol.SymbolId symbolID) {
        super(symbolID);
        childPositions = new HashMap();
        filter = OrderStatus.EMPTY;
        triggerType = CorporateActionType.NONE;
    }

    /**
     * Copies the base operation, then copies the price and money fields one by one. setOpenOrder
     * and setCloseOrder then re-derive the inherited protection fields from the source's orders;
     * the orders themselves are shared, not cloned. Fields not listed here are not copied, such as
     * profit, pendingId, averagePrice, filter, triggerType and the child map.
     */
    public Position(Position position) {
        this(position.getSymbolId());
        copyFrom(position);
        entryPrice = position.entryPrice;
        quantity = position.quantity;
        setTargetRate(position.getTargetRate());
        marketPrice = position.marketPrice;
        askPrice = position.askPrice;
        lowPrice = position.lowPrice;
        stopLoss = position.stopLoss;
        takeProfit = position.takeProfit;
        swap = position.swap;
        highPrice = position.highPrice;
        commission = position.commission;
        margin = position.margin;
        initialMargin = position.initialMargin;
        rollover = position.rollover;
        interest = position.interest;
        openTime = position.openTime;
        // Runs after copyFrom, so the inherited offset, adjustment, trigger and id fields end up
        // as derived from the source's open order.
        setOpenOrder(position.openOrder);
        setCloseOrder(position.closeOrder);
        // Copied after setOpenOrder, which overwrites both trailing fields when the open order has
        // multiplier 5. Copying them last keeps the source's own values.
        trailingOffset = position.trailingOffset;
        trailingStop = position.trailingStop;
    }

    /**
     * Builds a protection order of the given kind (2, 3, 4 or 5), stored as the order's
     * multiplier, from the operation's symbol, platform, instrument index, amount and category.
     * The kind also picks the route-matrix row that decides the period. In the switch, it decides
     * which of value, commissionAmount and calculatedPrice are stored and where the order id comes
     * from.
     */
    private Order buildOrder(int kind, BigDecimal value, BigDecimal commissionAmount, BigDecimal calculatedPrice, OrderSide side) {
        Order order = new Order(getSymbolId());
        order.setPlatform(getPlatform());
        order.setInstrumentIndex(getInstrumentIndex());
        order.setAmount(getAmount());
        order.setCategory(getCategory());
        order.setTertiaryTrigger(side);

        SymbolInfo symbol = getMarketInfo();
        // If the symbol, route or matrix is missing, the chain falls through to period 1.
        HistoryOptions route = symbol != null ? symbol.getRoute() : null;
        boolean[][] matrix = route != null ? route.getMatrix() : null;

        // periods allowed for this order kind
        boolean[] times = matrix != null ? matrix[kind] : null;

        // Preference order: period 2; else period 4 with a good-till date; else period 1 if
        // allowed; else the first allowed index. A non-empty row may be read at indexes 2, 4 and 1
        // before any length check, so it needs at least five entries unless index 2 is true.
        if (times != null) {
            if ((times.length == 0) ^ true) {
                if (times[2]) {
                    order.setPeriod(2);
                } else if (times[4]) {
                    // The good-till date below is 365 days of milliseconds ahead (3600 × 24 × 365
                    // × 1000 = 31,536,000,000 ms), so leap days are not counted.
                    order.setPeriod(4);
                    // one year from now
                    order.setGoodTillDate(new Date(System.currentTimeMillis() + 3600L * 365 * 24 * 1000L));
                } else if (!(times[1])) {
                    // first allowed period, -1 if there is none
                    int period = 0;
                    // Scans for the first true entry. Example: row [false, false, false, true,
                    // false] has indexes 2, 4 and 1 false, so the scan ends at period 3. An
                    // all-false row ends at -1, which is passed to setPeriod as is.
                    while (true) {
                        if (period >= times.length) {
                            period = -1;
                            break;
                        } else if (times[period]) {
                            break;
                        } else {
                            period++;
                        }
                    }
                    order.setPeriod(period);
                } else {
                    order.setPeriod(1);
                }
            } else {
                order.setPeriod(1);
            }
        } else {
            order.setPeriod(1);
        }
        // Good-till-cancel is always off here. The side is 1 when isBuy() holds and 0 otherwise,
        // and the order's position id is taken from openTime.
        order.setGoodTillCancel(false);
        order.setMultiplier(kind);
        order.setSide(isBuy() ? 1 : 0);
        order.setPositionId(openTime);

        // Kinds 2 and 3 put value in the exchange rate. Kind 4 also stores commissionAmount. Kind
        // 5 puts value in the price level and stores calculatedPrice only when it is not null.
        // Kind 3 alone takes its order id from getSecondId; the others take it from getSpread. Any
        // other kind gets none of these fields.
        switch (kind) {
            case 2:
                order.setExchangeRate(value);
                order.setOrderId(getSpread());
                break;
            case 3:
                order.setExchangeRate(value);
                order.setOrderId(getSecondId());
                break;
            case 4:
                order.setExchangeRate(value);
                order.setCommissionAmount(commissionAmount);
                order.setOrderId(getSpread());
                break;
            case 5:
                order.setPriceLevel(value);
                order.setOrderId(getSpread());
                if (calculatedPrice != null) {
                    order.setCalculatedPrice(calculatedPrice);
                }
                break;
        }

        return order;
    }

    /**
     * Returns the absolute distance in ticks between the current side quote and price, converting
     * both with convertPriceToTicks. Example: if they convert to 10050 and 10020, the result is 30
     * whichever is higher. With no open order or no symbol it returns zero. With no quote it
     * returns the open order's price level instead, which is not a tick difference.
     */
    private BigDecimal distanceTo(BigDecimal price) {
        Order order = openOrder;
        if (order == null) {
            return BigDecimal.ZERO;
        }

        SymbolInfo symbol = getMarketInfo();
        if (symbol == null) {
            return BigDecimal.ZERO;
        }

        BigDecimal currentPrice = symbol.getBidQuote(getSide());
        if (currentPrice == null) {
            BigDecimal level = order.getPriceLevel();
            return level != null ? level : BigDecimal.ZERO;
        }

        BigDecimal currentPriceInTicks = symbol.convertPriceToTicks(currentPrice);
        BigDecimal slPriceInTicks = symbol.convertPriceToTicks(price);

        BigDecimal difference = currentPriceInTicks.subtract(slPriceInTicks);

        BigDecimal distance = difference.abs();

        return distance;
    }

    public final double getQuantity() {
        return quantity;
    }

    public final double getEntryPrice() {
        return entryPrice;
    }

    public final double getMarketPrice() {
        return marketPrice;
    }

    public final double getAskPrice() {
        return askPrice;
    }

    public final double getLowPrice() {
        return lowPrice;
    }

    public final double getStopLoss() {
        return stopLoss;
    }

    public final double getTakeProfit() {
        return takeProfit;
    }

    public final double getSwap() {
        return swap;
    }

    public final double getProfit() {
        return profit;
    }

    public final double getHighPrice() {
        return highPrice;
    }

    public final double getAveragePrice() {
        return averagePrice;
    }

    public final double getInterest() {
        return interest;
    }

    public final double getMargin() {
        return margin;
    }

    public final void setTriggerType(CorporateActionType type) {
        triggerType = type;
    }

    public final void setFilter(OrderStatus status) {
        filter = status;
    }

    /**
     * Clears every field it derives before reading the new order, so nothing from a previous order
     * survives, and null leaves them all cleared. Multiplier 4 takes offset from the commission
     * amount and adjustment from the exchange rate; multiplier 2 takes offset from the exchange
     * rate; both set PRICE mode. Multiplier 5 fills trailingOffset and trailingStop and sets
     * TR_OFFSET. Any non-null order sets the secondary trigger and firstId. The trailing fields
     * are not cleared for other kinds.
     */
    public final void setOpenOrder(Order order) {
        openOrder = order;
        setOffset(null);
        setSecondaryTrigger((OrderSide) null);
        setAdjustment(null);
        setPriceMode((SlTpPriceType) null);
        setFirstId(-1L);

        Order o = openOrder;
        if (o != null) {
            // multiplier is a boxed Integer, so each test checks for null before comparing, which
            // avoids unboxing a null.
            Integer multiplier = o != null ? o.getMultiplier() : null;
            if (multiplier == null || multiplier != 4) {
                if (multiplier == null || multiplier != 2) {
                    if (multiplier != null && multiplier == 5) {
                        Order order1 = openOrder;
                        trailingOffset = order1 != null ? order1.getPriceLevel() : null;

                        Order order2 = openOrder;
                        trailingStop = order2 != null ? order2.getCalculatedPrice() : null;

                        setPriceMode(SlTpPriceType.TR_OFFSET);
                    }
                } else {
                    Order order1 = openOrder;
                    setOffset(order1 != null ? order1.getExchangeRate() : null);
                    setPriceMode(SlTpPriceType.PRICE);
                }
            } else {
                Order order1 = openOrder;
                setOffset(order1 != null ? order1.getCommissionAmount() : null);

                Order order2 = openOrder;
                setAdjustment(order2 != null ? order2.getExchangeRate() : null);

                setPriceMode(SlTpPriceType.PRICE);
            }

            Order order3 = openOrder;
            setSecondaryTrigger(order3 != null ? order3.getTertiaryTrigger() : null);

            Order order4 = openOrder;
            setFirstId(order4 != null ? order4.getOrderId() : -1L);
        }
    }

    /**
     * Returns true if offset, firstId, adjustment or trailingOffset differs from the other
     * position's value. Every other field is ignored, including those taken from the close order.
     */
    public final boolean differsFrom(Position position) {
        return !ValueUtils.areEqual(position.getOffset(), getOffset()) ||
                !ValueUtils.areEqual(position.getFirstId(), getFirstId()) ||
                !ValueUtils.areEqual(position.getAdjustment(), getAdjustment()) ||
                !ValueUtils.areEqual(position.trailingOffset, trailingOffset);
    }

    public final long getOpenTime() {
        return openTime;
    }

    public final long getPendingId() {
        return pendingId;
    }

    public final BigDecimal getTrailingOffset() {
        return trailingOffset;
    }

    public final BigDecimal getTrailingStop() {
        return trailingStop;
    }

    /** The price side the stop loss triggers on (the secondary trigger, from the open order). */
    public final com.lorrerel.profinanceapi.b.format.OrderSide getStopLossTriggerType() {
        return getSecondaryTrigger();
    }

    /** The price side the take profit triggers on (the primary trigger, from the close order). */
    public final com.lorrerel.profinanceapi.b.format.OrderSide getTakeProfitTriggerType() {
        return getPrimaryTrigger();
    }

    /** The trailing stop's price distance. */
    public final BigDecimal getTrailingStopPrice() {
        return trailingStop;
    }

    /** A position made of sub-positions (it has children). */
    public final boolean isSubSuperPosition() {
        return !childPositions.isEmpty();
    }

    public final HashMap<Long, Position> getChildPositions() {
        return childPositions;
    }

    public final OrderStatus getFilter() {
        return filter;
    }

    public final CorporateActionType getTriggerType() {
        return triggerType;
    }

    public final Double getLimitPrice2() {
        return limitPrice2;
    }

    public final Double getStopPrice() {
        return stopPrice;
    }

    public final String getLabel() {
        return label;
    }

    public final Double getStopLevel() {
        return stopLevel;
    }

    public final Order getOpenOrder() {
        return openOrder;
    }

    /** The position's stop-loss order (the open order), or null. */
    public final Order getOrderA() {
        return openOrder;
    }

    /** The position's take-profit order (the close order), or null. */
    public final Order getOrderB() {
        return closeOrder;
    }

    /** The status the position is filtered by, such as PENDING_EXERCISE. */
    public final OrderStatus getOrderStatus() {
        return filter;
    }

    public final Order getCloseOrder() {
        return closeOrder;
    }

    /**
     * Acts only when there is a symbol, a trailingOffset and TR_OFFSET price mode; otherwise
     * trailingStop keeps its value. The execution price goes through String.valueOf, so the
     * BigDecimal holds the short decimal form rather than the double's binary expansion. A NaN or
     * infinite price makes that constructor throw NumberFormatException.
     */
    public final void updateTrailingStop() {
        SymbolInfo symbol = getMarketInfo();
        if (symbol == null) return;

        BigDecimal offset = trailingOffset;
        if (offset == null) return;

        if (offset != null & (getPriceMode() == SlTpPriceType.TR_OFFSET)) {
            double price = getExecutionPrice();
            BigDecimal bd = symbol.convertPriceToTicks(new BigDecimal(String.valueOf(price)));

            BigDecimal result;
            // Side 0 puts the stop below the price and any other side puts it above. Example: if
            // 50.00 converts to 5000 ticks and the offset is 25, side 0 gives 4975 and side 1
            // gives 5025, each converted back to a price.
            if (getSide() == 0) {
                result = bd.subtract(offset);
            } else {
                result = bd.add(offset);
            }

            trailingStop = symbol.convertTicksToPrice(result);
        }
    }

    /**
     * Rebuilds both orders from the flat fields, the reverse of setOpenOrder and setCloseOrder.
     * For the open order: with no offset and no usable trailing offset it is cleared; TR_OFFSET
     * with a trailing offset builds kind 5; otherwise adjustment plus offset builds kind 4, and
     * offset alone builds kind 2. With an offset, TR_OFFSET mode and no trailing offset, the open
     * order is left unchanged.
     */
    public final void refreshOrders() {
        Order order;
        if (getOffset() == null && (trailingOffset == null || (getPriceMode() != SlTpPriceType.TR_OFFSET))) {
            setOpenOrder(null);
        } else if (getPriceMode() == SlTpPriceType.TR_OFFSET) {
            if (trailingOffset != null) {
                order = buildOrder(
                        5,
                        trailingOffset,
                        null,
                        trailingStop,
                        getSecondaryTrigger()
                );
                setOpenOrder(order);
            }
        } else {
            BigDecimal adjustment = getAdjustment();
            BigDecimal offset = getOffset();

            if (adjustment != null && offset != null) {
                order = buildOrder(
                        4,
                        adjustment,
                        offset,
                        null,
                        getSecondaryTrigger()
                );
                setOpenOrder(order);
            } else if (offset != null) {
                order = buildOrder(
                        2,
                        offset,
                        null,
                        null,
                        getSecondaryTrigger()
                );
                setOpenOrder(order);
            }
        }
        // This runs after setOpenOrder, which resets firstId and reloads it from the new open
        // order's id, so the close order depends on the step above and the two must stay in this
        // order. A negative firstId means no close order.
        BigDecimal firstId = getFirstId() < 0L ? null : BigDecimal.valueOf(getFirstId());
        if (firstId != null) {

            order = buildOrder(
                    3,
                    firstId,
                    null,
                    null,
                    getPrimaryTrigger()
            );
            setCloseOrder(order);
        } else {
            setCloseOrder((Order) null);
        }
    }

    /**
     * An open order with multiplier 4 that is not yet activated is measured to its commission
     * amount, where buildOrder stores the offset for that kind. Any other open order is measured
     * to its exchange rate. No open order gives zero.
     */
    public final BigDecimal getDistance() {
        Order order = openOrder;
        if (order == null) {
            return BigDecimal.ZERO;
        }

        if (order.getMultiplier() == 4 && !order.isActivated()) {
            BigDecimal value = order.getCommissionAmount();
            return value != null ? distanceTo(value) : BigDecimal.ZERO;
        } else {
            return distanceTo(order.getExchangeRate());
        }
    }

    /**
     * With pendingId at -1 nothing is pending; otherwise a change is pending until openTime equals
     * pendingId. Example: pendingId 7 with openTime 5 gives true. isConfirmed below is its exact
     * negation.
     */
    public final boolean hasPendingChange() {
        return (pendingId != -1L) && (openTime != pendingId);
    }

    public final boolean isConfirmed() {
        return (pendingId == -1L) || (openTime == pendingId);
    }

    /**
     * setCloseOrder also writes secondId, so whichever of the two runs last decides its value.
     */
    public final void updateLimitFromDirection() {
        PriceDirection direction = getPriceDirection();
        this.limitPrice2 = direction.getPrice();
        setSecondId(direction.getDirection());
    }

    /**
     * Reads the symbol again on each call, so the result follows the latest quotes.
     */
    public final PriceDirection getPriceDirection() {
        return Companion.computePriceDirection(
                getMarketInfo(),
                getSide()
        );
    }

    /**
     * A non-null order fills secondId, spread and the primary trigger from the order and sets
     * protection mode PRICE. Null clears them and sets secondId to -1.
     */
    public final void setCloseOrder(Order o) {
        closeOrder = o;
        if (closeOrder != null) {
            setSecondId(closeOrder != null ? closeOrder.getOrderId() : -1L);
            setSpread(closeOrder != null ? closeOrder.getExchangeRate() : null);
            setPrimaryTrigger(closeOrder != null ? closeOrder.getTertiaryTrigger() : null);
            setProtectionMode(SlTpPriceType.PRICE);
        } else {
            setSpread(null);
            setProtectionMode((SlTpPriceType) null);
            setPrimaryTrigger((OrderSide) null);
            setSecondId(-1L);
        }
    }

    public final void setLimitPrice2(Double limitPrice2) {
        this.limitPrice2 = limitPrice2;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public final void setStopPrice(Double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public final void setEntryPrice(double entryPrice) {
        this.entryPrice = entryPrice;
    }

    public final void setStopLevel(Double stopLevel) {
        this.stopLevel = stopLevel;
    }

    public final void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public final void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public final void setAskPrice(double askPrice) {
        this.askPrice = askPrice;
    }

    public final void setPendingId(long pendingId) {
        this.pendingId = pendingId;
    }

    public final void setLowPrice(double lowPrice) {
        this.lowPrice = lowPrice;
    }

    public final void setTrailingOffset(BigDecimal offset) {
        this.trailingOffset = offset;
    }

    public final void setStopLoss(double stopLoss) {
        this.stopLoss = stopLoss;
    }

    public final void setTrailingStop(BigDecimal stop) {
        this.trailingStop = stop;
    }

    public final void setTakeProfit(double takeProfit) {
        this.takeProfit = takeProfit;
    }

    public final void setSwap(double swap) {
        this.swap = swap;
    }

    public final void setProfit(double profit) {
        this.profit = profit;
    }

    public final void setHighPrice(double highPrice) {
        this.highPrice = highPrice;
    }

    public final void setAveragePrice(double averagePrice) {
        this.averagePrice = averagePrice;
    }

    public final void setInterest(double interest) {
        this.interest = interest;
    }

    public final void setMargin(double margin) {
        this.margin = margin;
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Because && binds tighter than ||, a LATEST_BID_ASK source always uses side quotes.
         * LATEST_BID_ASK_TRADE uses them only when the symbol rules have a session entry whose
         * source role is MAIN, and every other source uses the last price. Sources and roles are
         * compared by enum ordinal.
         */
        public final PriceDirection computePriceDirection(SymbolInfo symbol, int side) {
            if (symbol == null) {
                // With no symbol, the result is a NaN price and direction 0.
                return new PriceDirection(Double.NaN, 0);
            }

            Integer direction;
            double price;

            // side quotes are used for bid/ask sources, otherwise the last price
            if (symbol.getInstrument().getPriceSource() == PriceSource.LATEST_BID_ASK.ordinal()
                    || symbol.getInstrument().getPriceSource() == PriceSource.LATEST_BID_ASK_TRADE.ordinal()
                    && symbol.getSymbolRules() != null && symbol.getSymbolRules().getSessionEntry() != null
                    && symbol.getSymbolRules().getSessionEntry().getSourceRole() == SourceRole.MAIN.ordinal()) {

                // Side 0 reads the bid and any other side reads the ask. Example: for side 1 with
                // a NaN ask, the code falls back to the last price and its direction.
                if (side == 0) {
                    direction = symbol.getBidSide().getBidDirection();
                    price = symbol.getBidSide().getBid();
                } else {
                    direction = symbol.getBidSide().getAskDirection();
                    price = symbol.getBidSide().getAsk();
                }

                if (Double.isNaN(price)) {
                    direction = symbol.getBidSide().getLastDirection();
                    price = symbol.getBidSide().getLast();
                }
            } else {
                direction = symbol.getBidSide().getLastDirection();
                price = symbol.getBidSide().getLast();
            }

            // A null direction becomes 0, so the result always carries a plain int.
            return new PriceDirection(price, direction != null ? direction.intValue() : 0);
        }

    }


    /**
     * Kept apart from openOrder and closeOrder: setOpenOrder, setCloseOrder and refreshOrders
     * never touch it. getTakeProfitPrice reads from this field.
     */
    private Order takeProfitOrder;

    public final Order getTakeProfitOrder() {
        return takeProfitOrder;
    }

    public final void setTakeProfitOrder(Order takeProfitOrder) {
        this.takeProfitOrder = takeProfitOrder;
    }

    /**
     * Like takeProfitOrder, it is written only by its setter, and getStopLossPrice reads from it.
     */
    private Order stopLossOrder;

    public final Order getStopLossOrder() {
        return stopLossOrder;
    }

    public final void setStopLossOrder(Order stopLossOrder) {
        this.stopLossOrder = stopLossOrder;
    }

    private long takeProfitOrderId;

    public final long getTakeProfitOrderId() {
        return takeProfitOrderId;
    }

    public final void setTakeProfitOrderId(long takeProfitOrderId) {
        this.takeProfitOrderId = takeProfitOrderId;
    }

    private long stopLossOrderId;

    public final long getStopLossOrderId() {
        return stopLossOrderId;
    }

    public final void setStopLossOrderId(long stopLossOrderId) {
        this.stopLossOrderId = stopLossOrderId;
    }

    private double value;

    public final double getValue() {
        return value;
    }

    public final void setValue(double value) {
        this.value = value;
    }

    private double valueConverted;

    public final double getValueConverted() {
        return valueConverted;
    }

    public final void setValueConverted(double valueConverted) {
        this.valueConverted = valueConverted;
    }

    private double profitConverted;

    public final double getProfitConverted() {
        return profitConverted;
    }

    public final void setProfitConverted(double profitConverted) {
        this.profitConverted = profitConverted;
    }

    private double totalValue;

    public final double getTotalValue() {
        return totalValue;
    }

    public final void setTotalValue(double totalValue) {
        this.totalValue = totalValue;
    }

    private double totalValueConverted;

    public final double getTotalValueConverted() {
        return totalValueConverted;
    }

    public final void setTotalValueConverted(double totalValueConverted) {
        this.totalValueConverted = totalValueConverted;
    }

    private double assetValue;

    public final double getAssetValue() {
        return assetValue;
    }

    public final void setAssetValue(double assetValue) {
        this.assetValue = assetValue;
    }

    private double netProfit;

    public final double getNetProfit() {
        return netProfit;
    }

    public final void setNetProfit(double netProfit) {
        this.netProfit = netProfit;
    }

    private double currentPrice = Double.NaN;

    public final double getCurrentPrice() {
        return currentPrice;
    }

    /**
     * colorIndex changes only when both the old and new prices are numbers and differ. Example:
     * 10.0 then 10.5 gives 1, then 10.2 gives -1, and repeating a price leaves it unchanged. The
     * first price after NaN, or a NaN itself, leaves colorIndex as it was, although the NaN is
     * still stored.
     */
    public final void setCurrentPrice(double currentPrice) {
        if (!Double.isNaN(this.currentPrice) && !Double.isNaN(currentPrice) && currentPrice != this.currentPrice) {
            this.colorIndex = currentPrice > this.currentPrice ? 1 : -1;
        }
        this.currentPrice = currentPrice;
    }

    private int colorIndex;

    /** Direction of the last change of the current price: 1 up, -1 down, 0 none yet (its colour). */
    public final int getColorIndex() {
        return colorIndex;
    }

    private long mamGroupId;

    /** The MAM group the position belongs to, or 0. */
    public final long getMamGroupId() {
        return mamGroupId;
    }

    public final void setMamGroupId(long mamGroupId) {
        this.mamGroupId = mamGroupId;
    }

    /** The account whose instrument settings (product types) apply to the position. */
    public final int getProductFilter() {
        return getAccountId();
    }

    private boolean open;

    public final boolean isOpen() {
        return open;
    }

    public final void setOpen(boolean open) {
        this.open = open;
    }

    public final double getCommission() {
        return commission;
    }

    public final void setCommission(double commission) {
        this.commission = commission;
    }

    /** The gross P/L: the profit PositionUpdater values at the position's quote (until then the one the server told). */
    public final double getGrossProfit() {
        return profit;
    }

    /**
     * Writes the same field as setProfit, so gross profit and profit are one value.
     */
    public final void setGrossProfit(double grossProfit) {
        this.profit = grossProfit;
    }


    private double openPrice;

    public final double getOpenPrice() {
        return openPrice;
    }

    public final void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    private BigDecimal lotSize;

    public final BigDecimal getLotSize() {
        return lotSize;
    }

    public final void setLotSize(BigDecimal lotSize) {
        this.lotSize = lotSize;
    }

    private SymbolInfo symbol;

    public final SymbolInfo getSymbol() {
        return symbol;
    }

    public final void setSymbol(SymbolInfo symbol) {
        this.symbol = symbol;
    }

    private double netProfitConverted;

    public final double getNetProfitConverted() {
        return netProfitConverted;
    }

    public final void setNetProfitConverted(double netProfitConverted) {
        this.netProfitConverted = netProfitConverted;
    }

    /** The position's id (its server id, held as the operation's order id). */
    public final long getId() {
        return getOrderId();
    }

    /** The account of the position (held as the operation's instrument index, see getAccount). */
    public final int getAccountId() {
        return getInstrumentIndex();
    }

    /** The position's product type (the operation's category). */
    public final ProductType getProductType() {
        return getCategory();
    }

    /** An intraday position can become a delivery one and back (the positions list offers it). */
    public final boolean canChangeProductType() {
        return getCategory() == ProductType.INTRADAY || getCategory() == ProductType.DELIVERY;
    }

    private BigDecimal lastRate;

    public final BigDecimal getLastRate() {
        return lastRate;
    }

    public final void setLastRate(BigDecimal lastRate) {
        this.lastRate = lastRate;
    }

    private double settledAmount;

    public final double getSettledAmount() {
        return settledAmount;
    }

    public final void setSettledAmount(double settledAmount) {
        this.settledAmount = settledAmount;
    }

    /** Brings the position's state in line before it is valued: a position without quantity is closed. */
    public final void checkState() {
        // The comparison is exact: 0.0 and -0.0 both close the position, but any leftover fraction
        // keeps it open.
        if (getQuantity() == 0.0 && isOpen()) {
            setOpen(false);
        }
    }

    /** The position's status (pending exercise and the like). */
    public final OrderStatus getStatus() {
        return filter;
    }

    /**
     * Returns the same value as getId.
     */
    public final long getPositionId() {
        return getOrderId();
    }

    private Double startOfDayUploadedQuantity;

    /** The quantity the position held at the start of the day (what may be closed today). */
    public final Double getStartOfDayUploadedQuantity() {
        return startOfDayUploadedQuantity;
    }

    public final void setStartOfDayUploadedQuantity(Double startOfDayUploadedQuantity) {
        this.startOfDayUploadedQuantity = startOfDayUploadedQuantity;
    }

    // Names the screens read the position by.

    public final boolean isLong() {
        return getSide() == 0;
    }

    public final boolean isShort() {
        return getSide() == 1;
    }

    /**
     * Boxes quantity into a new Double, so the result is never null.
     */
    public final Double getVolume() {
        return getQuantity();
    }

    /** When the position was opened. */
    public final java.util.Date getDateTime() {
        // Builds a new Date from openTime on each call, so changing the returned object does not
        // change the position.
        return new java.util.Date(openTime);
    }

    /** The price of the stop loss order attached to the position; null without one. */
    public final BigDecimal getStopLossPrice() {
        return stopLossOrder == null ? null : stopLossOrder.getPrice();
    }

    public final BigDecimal getTakeProfitPrice() {
        return takeProfitOrder == null ? null : takeProfitOrder.getPrice();
    }

    public final OrderSide getPrimarySide() {
        return getPrimaryTrigger();
    }

    public final OrderSide getSecondarySide() {
        return getSecondaryTrigger();
    }

    public final void setProductType(ProductType productType) {
        setCategory(productType);
    }

    /**
     * setPlaceToClose and setSource both write the one client panel field, so the later call wins.
     */
    public final void setPlaceToClose(ClientPanel placeToClose) {
        setClientPanel(placeToClose);
    }

    private BigDecimal closeAmount;

    /** The amount a close takes (null: the whole position). */
    public final BigDecimal getCloseAmount() {
        return closeAmount;
    }

    public final void setCloseAmount(BigDecimal closeAmount) {
        this.closeAmount = closeAmount;
    }

    public final void setSource(ClientPanel source) {
        setClientPanel(source);
    }

    /** Positions stand alone: each is its own super position. */
    public final long getSuperPositionId() {
        return getId();
    }

    public final double getNetPl() {
        return getNetProfit();
    }

    public final double getNetPlConverted() {
        return getNetProfitConverted();
    }

    public final double getGrossPl() {
        return getGrossProfit();
    }

    public final double getGrossPlConverted() {
        return getProfitConverted();
    }

    /** The kind of the position's account: the positions of a fund account count as total return. */
    public final com.lorrerel.profinanceapi.model.format.AccountType getType() {
        // The account is looked up through the shared ServerApi instance on each call. A missing
        // account, or a type code outside AccountTypeCode.values(), gives MULTI_ASSET instead of
        // an index error.
        Account account = com.lorrerel.profinanceapi.ServerApi.Instance.getRepositoryManager().getAccountRegistry().findAccount(getAccountId());
        com.lorrerel.profinanceapi.b.format.AccountTypeCode[] types = com.lorrerel.profinanceapi.b.format.AccountTypeCode.values();
        boolean fund = account != null && account.getAccountType() >= 0 && account.getAccountType() < types.length
                && types[account.getAccountType()].isFund();
        return fund ? com.lorrerel.profinanceapi.model.format.AccountType.TOTAL_RETURN : com.lorrerel.profinanceapi.model.format.AccountType.MULTI_ASSET;
    }
}
