/*
 * Holds the state of one order as a report of type 27. Quantity and side are not fields here: they
 * live in the base message's amount and side code, so the matching accessors only forward to it.
 * Every other value sits in its own field, and the setters store it without checks. A few getters
 * derive their value instead. getSymbolId joins this class's route id with the base's instrument
 * id, and getExecTypeCode falls back to the order status. getStatusCode, getFilledAmount and
 * getExpirationTime read the same fields as getOrderStatus, getFilledQuantity and
 * getExpirationDate.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

/**
 * Order report (code 27), built by OrderFactory: the state of one order after a request or an execution.
 */
public final class OrderMessage extends MessageBase {
    /**
     * Passes code 27 to the base constructor, so every instance carries that code from the start.
     */
    public OrderMessage() {
        super(27);
    }

    /**
     * Boxed fields use null for a value the report did not give; only orderAction, origin and
     * precision are primitives and read 0 until set.
     */
    private Double openPrice;
    private Double stopPrice;
    private String clientOrderId;
    private Long creationTime;
    private Long expirationDate;
    private Double trailingOffset;
    private Double initialPrice;
    /**
     * Kept as a Byte but handed out as an Integer by getTimeInForce.
     */
    private Byte timeInForce;
    private Double triggerPrice;
    private String externalId;
    private Double filledQuantity;
    private Integer routeId;
    private Long parentOrderId;
    private Byte orderStatus;
    private Double stopLossPrice;
    private Short leverage;
    private Double takeProfitPrice;
    private Long positionId;
    private Long lastUpdateTime;
    private OrderSide stopLossSide;
    private OrderSide takeProfitSide;
    private int orderAction;
    private int origin;
    private int precision;
    private SlTpPriceType stopLossPriceType;
    private SlTpPriceType takeProfitPriceType;
    private OptionType optionType;

    /** The report's quantity is the message's amount, which the order takes as its quantity. */
    public final Double getQuantity() {
        // The quantity has no field of its own: it shares the base amount, so setQuantity and
        // setAmount overwrite each other.
        return getAmount();
    }

    public final void setQuantity(Double quantity) {
        setAmount(quantity);
    }

    public final Double getOpenPrice() {
        return openPrice;
    }

    public final void setOpenPrice(Double openPrice) {
        this.openPrice = openPrice;
    }

    public final Double getStopPrice() {
        return stopPrice;
    }

    public final void setStopPrice(Double stopPrice) {
        this.stopPrice = stopPrice;
    }

    public final String getClientOrderId() {
        return clientOrderId;
    }

    public final void setClientOrderId(String clientOrderId) {
        this.clientOrderId = clientOrderId;
    }

    public final Long getCreationTime() {
        return creationTime;
    }

    public final void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public final Long getExpirationDate() {
        return expirationDate;
    }

    public final void setExpirationDate(Long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final Double getTrailingOffset() {
        return trailingOffset;
    }

    public final void setTrailingOffset(Double trailingOffset) {
        this.trailingOffset = trailingOffset;
    }

    public final Double getInitialPrice() {
        return initialPrice;
    }

    public final void setInitialPrice(Double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public final Integer getTimeInForce() {
        // Widens the stored byte with its sign kept; for example, a stored -1 comes back as
        // Integer -1 and null stays null.
        return timeInForce == null ? null : timeInForce.intValue();
    }

    public final void setTimeInForce(Byte timeInForce) {
        this.timeInForce = timeInForce;
    }

    public final Double getTriggerPrice() {
        return triggerPrice;
    }

    public final void setTriggerPrice(Double triggerPrice) {
        this.triggerPrice = triggerPrice;
    }

    public final String getExternalId() {
        return externalId;
    }

    public final void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public final Double getFilledQuantity() {
        return filledQuantity;
    }

    public final void setFilledQuantity(Double filledQuantity) {
        this.filledQuantity = filledQuantity;
    }

    public final Integer getRouteId() {
        return routeId;
    }

    public final void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public final Long getParentOrderId() {
        return parentOrderId;
    }

    public final void setParentOrderId(Long parentOrderId) {
        this.parentOrderId = parentOrderId;
    }

    public final Byte getOrderStatus() {
        return orderStatus;
    }

    public final void setOrderStatus(Byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public final Double getStopLossPrice() {
        return stopLossPrice;
    }

    public final void setStopLossPrice(Double stopLossPrice) {
        this.stopLossPrice = stopLossPrice;
    }

    public final Short getLeverage() {
        return leverage;
    }

    public final void setLeverage(Number leverage) {
        // Accepts any Number and narrows it with shortValue, so fractions are cut and large values
        // wrap: 2.7 becomes 2 and an int 40000 becomes -25536 (40000 - 65536).
        this.leverage = leverage == null ? null : leverage.shortValue();
    }

    public final Double getTakeProfitPrice() {
        return takeProfitPrice;
    }

    public final void setTakeProfitPrice(Double takeProfitPrice) {
        this.takeProfitPrice = takeProfitPrice;
    }

    public final Long getPositionId() {
        return positionId;
    }

    public final void setPositionId(Long positionId) {
        this.positionId = positionId;
    }

    public final Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /** The order's side (from the side code the message keeps). */
    public final OrderSide getOrderSide() {
        // Turns the raw side code from the base getSide() back into an OrderSide, undoing
        // setSide(OrderSide).
        return OrderSide.Companion.fromValue(getSide());
    }

    /** The order's side, kept as the side code of the message (OrderSide key). */
    public final void setSide(OrderSide side) {
        // The conditional has type Integer, so this calls the base's Integer overload rather than
        // recursing into itself; a null side clears the code, and any other side stores its key.
        setSide(side == null ? null : Integer.valueOf(side.getKey()));
    }

    public final OrderSide getStopLossSide() {
        return stopLossSide;
    }

    public final void setStopLossSide(OrderSide stopLossSide) {
        this.stopLossSide = stopLossSide;
    }

    public final OrderSide getTakeProfitSide() {
        return takeProfitSide;
    }

    public final void setTakeProfitSide(OrderSide takeProfitSide) {
        this.takeProfitSide = takeProfitSide;
    }

    /**
     * Plain int with no null state, so an order action that was never set cannot be told apart
     * from an explicit 0.
     */
    public final int getOrderAction() {
        return orderAction;
    }

    public final void setOrderAction(int orderAction) {
        this.orderAction = orderAction;
    }

    public final int getOrigin() {
        return origin;
    }

    public final void setOrigin(int origin) {
        this.origin = origin;
    }

    public final int getPrecision() {
        return precision;
    }

    public final void setPrecision(int precision) {
        this.precision = precision;
    }

    public final SlTpPriceType getStopLossPriceType() {
        return stopLossPriceType;
    }

    public final void setStopLossPriceType(SlTpPriceType stopLossPriceType) {
        this.stopLossPriceType = stopLossPriceType;
    }

    public final SlTpPriceType getTakeProfitPriceType() {
        return takeProfitPriceType;
    }

    public final void setTakeProfitPriceType(SlTpPriceType takeProfitPriceType) {
        this.takeProfitPriceType = takeProfitPriceType;
    }

    public final OptionType getOptionType() {
        return optionType;
    }

    public final void setOptionType(OptionType optionType) {
        this.optionType = optionType;
    }

    /** The order's symbol: its route and instrument, or null when either is missing. */
    public final SymbolId getSymbolId() {
        // The instrument id comes from the base message, while the route id is this class's own
        // field.
        Integer instrumentId = getInstrumentId();
        // Widens the Integer instrument id to the long that SymbolId.of takes, passing null
        // through; for example, route 3 with instrument 1205 becomes SymbolId.of(3, 1205L).
        return SymbolId.of(routeId, instrumentId == null ? null : instrumentId.longValue());
    }

    /**
     * Reads the same field as getOrderStatus, so setOrderStatus changes both.
     */
    public final Byte getStatusCode() {
        return orderStatus;
    }

    /**
     * Same value as getFilledQuantity.
     */
    public final Double getFilledAmount() {
        return filledQuantity;
    }

    /**
     * Same value as getExpirationDate; no conversion takes place.
     */
    public final Long getExpirationTime() {
        return expirationDate;
    }

    /**
     * Stays null until set; while it is null, getExecTypeCode reports the order status instead.
     */
    private Byte execTypeCode;

    /** What the report tells happened; a report that sets none (OrderFactory reads one status) tells its status. */
    public final Byte getExecTypeCode() {
        // With no exec type and status 2 this returns 2; once setExecTypeCode(5) runs it returns
        // 5, whatever the status.
        return execTypeCode != null ? execTypeCode : orderStatus;
    }

    public final void setExecTypeCode(Byte execTypeCode) {
        this.execTypeCode = execTypeCode;
    }

    private Long boundOrderId;

    public final Long getBoundOrderId() {
        return boundOrderId;
    }

    public final void setBoundOrderId(Long boundOrderId) {
        this.boundOrderId = boundOrderId;
    }

    /**
     * A Boolean rather than a boolean, so null (not reported) stays distinct from false.
     */
    private Boolean active;

    public final Boolean getActive() {
        return active;
    }

    public final void setActive(Boolean active) {
        this.active = active;
    }

    private Boolean automated;

    public final Boolean getAutomated() {
        return automated;
    }

    public final void setAutomated(Boolean automated) {
        this.automated = automated;
    }

    private Double averageFillPrice;

    public final Double getAverageFillPrice() {
        return averageFillPrice;
    }

    public final void setAverageFillPrice(Double averageFillPrice) {
        this.averageFillPrice = averageFillPrice;
    }

    private Double fee;

    public final Double getFee() {
        return fee;
    }

    public final void setFee(Double fee) {
        this.fee = fee;
    }

    private Long groupId;

    public final Long getGroupId() {
        return groupId;
    }

    public final void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    private Boolean hidden;

    public final Boolean getHidden() {
        return hidden;
    }

    public final void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    private Long originalOrderId;

    public final Long getOriginalOrderId() {
        return originalOrderId;
    }

    public final void setOriginalOrderId(Long originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    /**
     * Stored apart from stopLossPriceType and takeProfitPriceType even though it has the same enum
     * type; setting one never changes the others.
     */
    private SlTpPriceType protectionMode;

    public final SlTpPriceType getProtectionMode() {
        return protectionMode;
    }

    public final void setProtectionMode(SlTpPriceType protectionMode) {
        this.protectionMode = protectionMode;
    }

    private Boolean reduceOnly;

    public final Boolean getReduceOnly() {
        return reduceOnly;
    }

    public final void setReduceOnly(Boolean reduceOnly) {
        this.reduceOnly = reduceOnly;
    }

    private Boolean regular;

    public final Boolean getRegular() {
        return regular;
    }

    public final void setRegular(Boolean regular) {
        this.regular = regular;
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

    private Long sequenceId;

    public final Long getSequenceId() {
        return sequenceId;
    }

    public final void setSequenceId(Long sequenceId) {
        this.sequenceId = sequenceId;
    }

    /**
     * Independent of stopLossPrice; each has its own setter and neither is derived from the other.
     */
    private Double stopLossLimitPrice;

    public final Double getStopLossLimitPrice() {
        return stopLossLimitPrice;
    }

    public final void setStopLossLimitPrice(Double stopLossLimitPrice) {
        this.stopLossLimitPrice = stopLossLimitPrice;
    }

    /**
     * Null here means not reported, not false; the same holds for takeProfitTrailing.
     */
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
}
