/*
 * Converts a trading Order into a message element of type 1 made of numbered fields, and converts
 * such an element back into an Order. The Order constructor copies each attribute into a field
 * through a typed setter. It takes the price from the limit price, from the symbol's live quote,
 * or from a calculated price, depending on the order kind. If the order is not good-till-cancel,
 * it also attaches a PriceMessage child. toOrder reads the fields back through typed getters into
 * a new Order. Optional fields are read with a fallback value, and the remaining getters cast
 * directly, so those fields must be set before they are read.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.OrderSide;
import com.lorrerel.profinanceapi.b.format.SlTpPriceType;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import java.math.BigDecimal;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class OrderElement extends FieldElement {
    /**
     * Sets only the message type and leaves every field empty; newInstance builds elements this
     * way.
     */
    public OrderElement() {
        setMessageType(1);
    }

    /**
     * Requires a non-null product type, client panel, amount and symbol id on the order, plus a
     * limit price for the kinds that price from it. Each field is written at most once, except
     * price, which a trailing-stop calculated price can replace.
     */
    public OrderElement(Order order) {
        setMessageType(1);
        // The wire code is the enum ordinal, so reordering the ProductType constants changes what
        // is sent.
        setProductType((byte) order.getProductType().ordinal());
        // The same good-till-cancel flag later decides whether a PriceMessage child is attached.
        setOpen(order.isGoodTillCancel());
        setClientPanelId((byte) order.getClientPanel().getId());
        setLabel(order.getReference());
        // A change names the order it changes.
        setOrderId(order.getOrderIdValue());
        // A negative side leaves the operation-type field unset.
        if (order.getSide() >= 0) {
            setOperationType((byte) order.getSide());
        }
        boolean bracketType = order.isBracketType();
        // Bracket orders are sent as order type 4 whatever their own type is. Any other order type
        // is narrowed to a byte.
        setOrderType(bracketType ? (byte) 4 : (byte) order.getOrderType());
        // The linked order id goes into the expiry field, and toOrder reads it back into
        // linkedOrderId.
        if (order.getLinkedOrderId() != null) {
            setExpiry(order.getLinkedOrderId());
        }
        BigDecimal commission = NumberChecks.toBigDecimal(order.getCommission());
        // Exactly one of the two fields is written: the average-price field when the commission
        // converts to a BigDecimal, otherwise the amount field.
        if (commission != null) {
            setAveragePrice(commission.doubleValue());
        } else {
            setAmount(order.getAmount().doubleValue());
        }
        // areEqual uses BigDecimal.equals, which compares scale. A filled amount of exactly ZERO
        // therefore falls back to the amount, while 0.00 is sent as 0.00.
        BigDecimal disclosedAmount = !Intrinsics.areEqual(order.getFilledAmount(), BigDecimal.ZERO) ? order.getFilledAmount() : order.getAmount();
        setDisclosedQuantity(disclosedAmount.doubleValue());
        // The non-short-circuit OR evaluates both checks. These kinds send the limit price as the
        // price and the commission amount as the stop price, which toOrder maps back into
        // commissionAmount.
        if (order.isStopLimitType() | order.isBracketType()) {
            setPrice(Double.valueOf(order.getLimitPrice().doubleValue()));
            BigDecimal commissionAmount = order.getCommissionAmount();
            if (commissionAmount != null) {
                setStopPrice(commissionAmount.doubleValue());
            }
        } else if (!order.isTrailingStopType()) {
            if (order.getOrderType() == 1) {
                // Price is taken from the current quote; non-finite quotes are skipped
                SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getConnectionService().getSymbolMap().get(order.getSymbolId());
                if (symbolInfo != null) {
                    // Holds the order's side, compared below to pick bid or ask.
                    int fillStatus = order.getSide();
                    MarketQuote quote = symbolInfo.getBidSide();
                    // Side 1 (sell) prices from the bid and any other side from the ask, both
                    // from the bid-side quote.
                    if (fillStatus == 1) {
                        Double bid = quote.getBid();
                        double bidValue = bid.doubleValue();
                        if (Double.isInfinite(bidValue) || Double.isNaN(bidValue)) {
                            // A discarded quote leaves the price field unset, so toOrder falls
                            // back to the new Order's own limit price.
                            bid = null;
                        }
                        if (bid != null) {
                            setPrice(Double.valueOf(bid.doubleValue()));
                        }
                    } else {
                        Double ask = quote.getAsk();
                        double askValue = ask.doubleValue();
                        if (Double.isInfinite(askValue) || Double.isNaN(askValue)) {
                            ask = null;
                        }
                        if (ask != null) {
                            setPrice(Double.valueOf(ask.doubleValue()));
                        }
                    }
                }
            } else {
                // Every other non-trailing order type sends its limit price.
                setPrice(Double.valueOf(order.getLimitPrice().doubleValue()));
            }
        }
        setAccountId(order.getAccountId());
        setRouteId(order.getSymbolId().getRouteId());
        // The period is narrowed to a byte for the validity field.
        setValidity((byte) order.getPeriod());
        // Only period 4 carries an expiry time, and it needs a non-null good-till date, sent as
        // epoch milliseconds.
        if (order.getPeriod() == 4) {
            setExpireAt(order.getGoodTillDate().getTime());
        }
        // Both are fixed values on every order built here; toOrder maps them back into reduceOnly
        // and note.
        setByBroker(false);
        setComment("");
        setTradableInstrumentId(order.getInstrumentId());
        BigDecimal slPrice = order.getSlPrice();
        // Side, trigger type and limit are sent only together with a stop-loss price; without one
        // they are dropped even when set.
        if (slPrice != null) {
            setSlPrice(slPrice.doubleValue());
            SlTpPriceType priceMode = order.getPriceMode();
            // Null values are skipped rather than passed on, because setSide(null) would store a
            // null field.
            if (priceMode != null) {
                setSide(priceMode);
            }
            OrderSide triggerSide = order.getTriggerSide();
            if (triggerSide != null) {
                setTriggerType(triggerSide);
            }
            // a stop-limit stop loss's limit, as the stop loss is given (an idea's stop loss carries it so)
            BigDecimal slLimit = order.getStopLossLimitPrice();
            if (slLimit != null) {
                setFieldValue(FieldId.FIELD_STOP_LOSS_LIMIT_PRICE, Double.valueOf(slLimit.doubleValue()));
            }
        }
        // Position effect and price trigger are sent only together with a take-profit price.
        BigDecimal tpPrice = order.getTpPrice();
        if (tpPrice != null) {
            setTpPrice(tpPrice.doubleValue());
            SlTpPriceType positionEffect = order.getPositionEffect();
            if (positionEffect != null) {
                setPositionEffect(positionEffect);
            }
            OrderSide priceTrigger = order.getPriceTrigger();
            if (priceTrigger != null) {
                setPriceType(priceTrigger);
            }
        }
        BigDecimal trOffset = order.getTrOffset();
        if (trOffset != null) {
            // An offset on an order that is not a trailing stop is dropped.
            if (!order.isTrailingStopType()) {
                trOffset = null;
            }
            if (trOffset != null) {
                setTrOffset(trOffset.doubleValue());
                BigDecimal calculatedPrice = order.getCalculatedPrice();
                Double calculatedPriceValue = calculatedPrice != null ? Double.valueOf(calculatedPrice.doubleValue()) : null;
                // The calculated price replaces the earlier price only when it is present and the
                // executor's logger reports itself enabled.
                if (calculatedPriceValue != null && ServerApi.Instance.getExecutor().getLogger().isEnabled()) {
                    setPrice(calculatedPriceValue);
                }
            }
        }
        OrderSide quantityType = order.getQuantityType();
        if (quantityType != null) {
            setQuantityType(quantityType);
        }
        BigDecimal nominal = order.getNominal();
        if (nominal != null) {
            setNominal(nominal.doubleValue());
        }
        Short restrictionCode = order.getRestrictionCode();
        if (restrictionCode != null) {
            setRestrictionCode(Short.valueOf(restrictionCode.shortValue()));
        }
        // Orders that are not good-till-cancel carry a child PriceMessage holding the position id.
        if (!order.isGoodTillCancel()) {
            PriceMessage priceMessage = new PriceMessage();
            priceMessage.setSequence(order.getPositionId());
            addElement(priceMessage);
        }
        // Stamped with the time of building, not a time taken from the order; toOrder reads it
        // back as the modified date.
        setDate(System.currentTimeMillis());
    }

    @Override
    public FieldElement newInstance() {
        return new OrderElement();
    }

    /**
     * Reads with getFieldValue and unboxes, so an absent field throws instead of yielding a
     * default. The same holds for every getter here built on getFieldValue.
     */
    public final double getDisclosedQuantity() {
        Object fieldValue = getFieldValue(FieldId.FIELD_DISCLOSED_QUANTITY);
        return ((Number) fieldValue).doubleValue();
    }

    public final byte getProductTypeId() {
        Object fieldValue = getFieldValue(FieldId.FIELD_PRODUCT_TYPE);
        return ((Number) fieldValue).byteValue();
    }

    public final long getExpireAt() {
        Object fieldValue = getFieldValue(FieldId.FIELD_EXPIRE_AT);
        return ((Number) fieldValue).longValue();
    }

    public final OrderSide getTriggerType() {
        // An absent field passes null to fromKey; what that returns is decided by OrderSide.
        return OrderSide.Companion.fromKey(getUnnecessaryFieldValue(FieldId.FIELD_TRIGGER_TYPE, null));
    }

    public final OrderSide getPriceType() {
        return OrderSide.Companion.fromKey(getUnnecessaryFieldValue(FieldId.FIELD_PRICE_TYPE, null));
    }

    public final OrderSide getQuantityType() {
        return OrderSide.Companion.fromKey(getUnnecessaryFieldValue(FieldId.FIELD_QUANTITY_TYPE, null));
    }

    public final Short getRestrictionCode() {
        return (Short) getUnnecessaryFieldValue(FieldId.FIELD_RESTRICTION_CODE, null);
    }

    /**
     * Builds a new Order keyed by route id and instrument id. Where an optional field is absent,
     * the new Order keeps its own value for order id, client order id, limit price and client
     * panel.
     */
    public final Order toOrder() {
        Order order = new Order(new SymbolId(getRouteId(), getTradableInstrumentId(), false, 0));
        order.setCommissionAmount(NumberChecks.toBigDecimal(getStopPrice()));
        order.setPeriod(getValidity());
        // The expire-at field is read unconditionally, so it must be present even on orders whose
        // period is not 4.
        order.setGoodTillDate(new Date(getExpireAt()));
        order.setGoodTillCancel(isOpen());
        order.setLinkedOrderId(getExpiry());
        order.setModifiedDate(new Date(getDate()));
        Long orderId = getOrderId();
        order.setOrderId(orderId != null ? orderId.longValue() : order.getOrderIdValue());
        order.setReference(getLabel());
        order.setNote(getComment());
        // Operation type and order type are stored in trailingDistance and fillStatus
        // respectively.
        order.setTrailingDistance(getOperationType());
        order.setFillStatus(getOrderType());
        order.setReduceOnly(isByBroker());
        // Without a bound-to-order-id field, the Order keeps its own default client order id.
        if (getUnnecessaryFieldValue(FieldId.FIELD_BOUND_TO_ORDER_ID, null) != null) {
            order.setClientOrderId(getBoundToOrderId());
        }
        Double price = getPrice();
        // An absent price becomes null here and is then replaced by the new Order's own limit
        // price.
        BigDecimal priceDecimal = price != null ? NumberChecks.toBigDecimal(price.doubleValue()) : null;
        if (priceDecimal == null) {
            priceDecimal = NumberChecks.toBigDecimal(order.getLimitPrice());
        }
        order.setLimitPrice(priceDecimal);
        // Going through String.valueOf keeps the short decimal text. For example, 0.1 becomes
        // BigDecimal 0.1 rather than the long binary expansion that new BigDecimal(0.1) would
        // give.
        order.setAmount(new BigDecimal(String.valueOf(getAmount())));
        order.setDisclosedAmount(new BigDecimal(String.valueOf(getDisclosedQuantity())));
        order.setAccountCode(getAccountId());
        // An id unknown to ClientPanel keeps the new Order's default panel.
        ClientPanel clientPanel = ClientPanel.Companion.fromId(getClientPanelId());
        if (clientPanel == null) {
            clientPanel = order.getClientPanel();
        }
        order.setClientPanel(clientPanel);
        order.setProductType(ProductType.Companion.fromId(getProductTypeId()));
        // Absent stop-loss, take-profit and trailing-offset fields are read as NaN before
        // conversion.
        order.setSlPrice(NumberChecks.toBigDecimal(getSlPrice()));
        order.setPriceMode(getPriceMode());
        order.setTpPrice(NumberChecks.toBigDecimal(getTpPrice()));
        order.setPositionEffect(getPositionEffect());
        order.setTriggerSide(getTriggerType());
        order.setPriceTrigger(getPriceType());
        order.setQuantityType(getQuantityType());
        // The trailing offset is stored in the Order's priceLevel.
        order.setPriceLevel(NumberChecks.toBigDecimal(getTrOffset()));
        order.setRestrictionCode(getRestrictionCode());
        return order;
    }

    public final void setOrderType(byte value) {
        setFieldValue(FieldId.FIELD_ORDER_TYPE, Byte.valueOf(value));
    }

    public final void setNominal(double value) {
        setFieldValue(FieldId.FIELD_NOMINAL, Double.valueOf(value));
    }

    public final void setAccountId(int value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, Integer.valueOf(value));
    }

    public final void setTradableInstrumentId(long value) {
        setFieldValue(FieldId.FIELD_TRADABLE_INSTRUMENT_ID, Long.valueOf(value));
    }

    public final void setTriggerType(OrderSide value) {
        // A null value is written as key -1, not as an absent field.
        setFieldValue(FieldId.FIELD_TRIGGER_TYPE, Byte.valueOf(value == null ? (byte) -1 : value.getKey()));
    }

    public final void setSide(SlTpPriceType value) {
        // Writes the ordinal into the side field, which getPriceMode reads back. A null value
        // stores a null field.
        setFieldValue(FieldId.FIELD_SIDE, value == null ? null : Byte.valueOf((byte) value.ordinal()));
    }

    public final void setPrice(Double value) {
        setFieldValue(FieldId.FIELD_PRICE, value);
    }

    public final void setExpiry(Long value) {
        setFieldValue(FieldId.FIELD_EXPIRY, value);
    }

    public final void setRestrictionCode(Short value) {
        setFieldValue(FieldId.FIELD_RESTRICTION_CODE, value);
    }

    public final void setLabel(String value) {
        setFieldValue(FieldId.FIELD_LABEL, value);
    }

    public final void setByBroker(boolean z) {
        setFieldValue(FieldId.FIELD_IS_BY_BROKER, Boolean.valueOf(z));
    }

    public final void setOrderId(long value) {
        setFieldValue(FieldId.FIELD_ORDER_ID, Long.valueOf(value));
    }

    public final Long getOrderId() {
        return (Long) getUnnecessaryFieldValue(FieldId.FIELD_ORDER_ID, null);
    }

    public final void setOperationType(byte value) {
        setFieldValue(FieldId.FIELD_OPERATION_TYPE, Byte.valueOf(value));
    }

    public final void setStopPrice(double value) {
        setFieldValue(FieldId.FIELD_STOP_PRICE, Double.valueOf(value));
    }

    public final void setRouteId(int value) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, Integer.valueOf(value));
    }

    public final void setDate(long value) {
        setFieldValue(FieldId.FIELD_DATE, Long.valueOf(value));
    }

    public final void setPriceType(OrderSide value) {
        setFieldValue(FieldId.FIELD_PRICE_TYPE, Byte.valueOf(value == null ? (byte) -1 : value.getKey()));
    }

    public final void setPositionEffect(SlTpPriceType value) {
        // A null value stores a null field; a non-null value stores the ordinal, which
        // getPositionEffect reads back.
        setFieldValue(FieldId.FIELD_POSITION_EFFECT, value == null ? null : Byte.valueOf((byte) value.ordinal()));
    }

    public final void setOpen(boolean z) {
        setFieldValue(FieldId.FIELD_IS_OPEN, Boolean.valueOf(z));
    }

    public final void setComment(String comment) {
        setFieldValue(FieldId.FIELD_COMMENT, comment);
    }

    public final String getLabel() {
        return (String) getFieldValue(FieldId.FIELD_LABEL);
    }

    public final void setValidity(byte value) {
        setFieldValue(FieldId.FIELD_VALIDITY, Byte.valueOf(value));
    }

    public final void setSlPrice(double value) {
        setFieldValue(FieldId.FIELD_SL_PRICE, Double.valueOf(value));
    }

    public final void setExpireAt(long value) {
        setFieldValue(FieldId.FIELD_EXPIRE_AT, Long.valueOf(value));
    }

    public final void setQuantityType(OrderSide value) {
        setFieldValue(FieldId.FIELD_QUANTITY_TYPE, Byte.valueOf(value == null ? (byte) -1 : value.getKey()));
    }

    public final Long getExpiry() {
        return (Long) getUnnecessaryFieldValue(FieldId.FIELD_EXPIRY, null);
    }

    public final void setClientPanelId(byte value) {
        setFieldValue(FieldId.FIELD_CLIENT_PANEL_ID, Byte.valueOf(value));
    }

    public final void setTpPrice(double value) {
        setFieldValue(FieldId.FIELD_TP_PRICE, Double.valueOf(value));
    }

    public final String getComment() {
        // An absent comment reads as an empty string.
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_COMMENT, "");
        return (String) unnecessaryFieldValue;
    }

    public final void setProductType(byte value) {
        setFieldValue(FieldId.FIELD_PRODUCT_TYPE, Byte.valueOf(value));
    }

    public final void setTrOffset(double value) {
        setFieldValue(FieldId.FIELD_TR_OFFSET, Double.valueOf(value));
    }

    public final byte getOrderType() {
        Object fieldValue = getFieldValue(FieldId.FIELD_ORDER_TYPE);
        return ((Number) fieldValue).byteValue();
    }

    public final void setAmount(double value) {
        setFieldValue(FieldId.FIELD_AMOUNT, Double.valueOf(value));
    }

    public final byte getOperationType() {
        Object fieldValue = getFieldValue(FieldId.FIELD_OPERATION_TYPE);
        return ((Number) fieldValue).byteValue();
    }

    public final void setDisclosedQuantity(double value) {
        setFieldValue(FieldId.FIELD_DISCLOSED_QUANTITY, Double.valueOf(value));
    }

    public final void setAveragePrice(double value) {
        setFieldValue(FieldId.FIELD_AVERAGE_PRICE, Double.valueOf(value));
    }

    public final boolean isByBroker() {
        Object fieldValue = getFieldValue(FieldId.FIELD_IS_BY_BROKER);
        return ((Boolean) fieldValue).booleanValue();
    }

    public final long getTradableInstrumentId() {
        Object fieldValue = getFieldValue(FieldId.FIELD_TRADABLE_INSTRUMENT_ID);
        return ((Number) fieldValue).longValue();
    }

    public final long getBoundToOrderId() {
        // Throws if the field is absent, so toOrder checks for the field before calling this.
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_BOUND_TO_ORDER_ID, null);
        return ((Number) unnecessaryFieldValue).longValue();
    }

    public final Double getPrice() {
        return (Double) getUnnecessaryFieldValue(FieldId.FIELD_PRICE, null);
    }

    public final double getStopPrice() {
        // An absent stop price reads as NaN, which keeps it apart from a real price of 0.
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_STOP_PRICE, Double.valueOf(Double.NaN));
        return ((Number) unnecessaryFieldValue).doubleValue();
    }

    public final double getSlPrice() {
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_SL_PRICE, Double.valueOf(Double.NaN));
        return ((Number) unnecessaryFieldValue).doubleValue();
    }

    public final SlTpPriceType getPriceMode() {
        // Reads the field that setSide writes; an absent field is treated as key -1 before
        // fromKey.
        return SlTpPriceType.Companion.fromKey(((Number) getUnnecessaryFieldValue(FieldId.FIELD_SIDE, (byte) -1)).byteValue());
    }

    public final SlTpPriceType getPositionEffect() {
        return SlTpPriceType.Companion.fromKey(((Number) getUnnecessaryFieldValue(FieldId.FIELD_POSITION_EFFECT, (byte) -1)).byteValue());
    }

    public final double getTpPrice() {
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_TP_PRICE, Double.valueOf(Double.NaN));
        return ((Number) unnecessaryFieldValue).doubleValue();
    }

    public final double getTrOffset() {
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_TR_OFFSET, Double.valueOf(Double.NaN));
        return ((Number) unnecessaryFieldValue).doubleValue();
    }

    public final double getAmount() {
        // An absent amount, as when only the average-price field was set, reads as NaN.
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_AMOUNT, Double.valueOf(Double.NaN));
        return ((Number) unnecessaryFieldValue).doubleValue();
    }

    public final byte getValidity() {
        Object fieldValue = getFieldValue(FieldId.FIELD_VALIDITY);
        return ((Number) fieldValue).byteValue();
    }

    public final int getAccountId() {
        Object fieldValue = getFieldValue(FieldId.FIELD_ACCOUNT_ID);
        return ((Number) fieldValue).intValue();
    }

    public final int getRouteId() {
        // A missing route id reads as -1.
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, -1);
        return ((Number) unnecessaryFieldValue).intValue();
    }

    public final boolean isOpen() {
        // A missing open flag reads as true.
        Object unnecessaryFieldValue = getUnnecessaryFieldValue(FieldId.FIELD_IS_OPEN, true);
        return ((Boolean) unnecessaryFieldValue).booleanValue();
    }

    public final long getDate() {
        Object fieldValue = getFieldValue(FieldId.FIELD_DATE);
        return ((Number) fieldValue).longValue();
    }

    public final byte getClientPanelId() {
        Object fieldValue = getFieldValue(FieldId.FIELD_CLIENT_PANEL_ID);
        return ((Number) fieldValue).byteValue();
    }
}
