/*
 * Holds one trade of type 97 as field values, with a typed getter and setter for each field. The
 * numeric getters read the stored value as any Number and convert it to the declared box type.
 * They return null when the field is absent, so callers must check before unboxing. The symbol id
 * is split over a route field and an instrument field, the product type is stored as a byte
 * ordinal, and the affected entries are read from group elements of code 726.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.fix.messages.DividendEntry;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.ArrayList;
import java.util.List;

/**
 * Trade (code 97): one execution on an account, with its price, amount, fees and result.
 */
public final class TradeMessage extends Message {
    public TradeMessage() {
        setMessageType(97);
    }

    public final Double getFee() {
        // Reading through Number lets the value come back whatever numeric type the field was
        // decoded as; for example, an Integer 5 gives 5.0. An absent field gives null, not 0.
        Number value = getFieldValue(FieldId.FIELD_FEE);
        return value == null ? null : value.doubleValue();
    }

    /**
     * Stored as given, null included; the numeric setters below follow the same rule.
     */
    public final void setFee(Double value) {
        setFieldValue(FieldId.FIELD_FEE, value);
    }

    public final Double getPrice() {
        Number value = getFieldValue(FieldId.FIELD_PRICE);
        return value == null ? null : value.doubleValue();
    }

    public final void setPrice(Double value) {
        setFieldValue(FieldId.FIELD_PRICE, value);
    }

    public final Double getAmount() {
        Number value = getFieldValue(FieldId.FIELD_AMOUNT);
        return value == null ? null : value.doubleValue();
    }

    public final void setAmount(Double value) {
        setFieldValue(FieldId.FIELD_AMOUNT, value);
    }

    public final Double getOrderAmount() {
        // Kept apart from getAmount: each reads its own field, so one can be set while the other
        // stays null.
        Number value = getFieldValue(FieldId.FIELD_ORDER_AMOUNT);
        return value == null ? null : value.doubleValue();
    }

    public final void setOrderAmount(Double value) {
        setFieldValue(FieldId.FIELD_ORDER_AMOUNT, value);
    }

    public final Integer getAccountId() {
        Number value = getFieldValue(FieldId.FIELD_ACCOUNT_ID);
        // intValue truncates: a stored long is cut to its low bits, and a double such as 12.9
        // becomes 12.
        return value == null ? null : value.intValue();
    }

    public final void setAccountId(Integer value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, value);
    }

    public final Long getTradeId() {
        Number value = getFieldValue(FieldId.FIELD_TRADE_ID);
        return value == null ? null : value.longValue();
    }

    /**
     * Takes a boxed Long, so the id can be cleared with null.
     */
    public final void setTradeId(Long value) {
        setFieldValue(FieldId.FIELD_TRADE_ID, value);
    }

    public final String getExternalId() {
        return getFieldValue(FieldId.FIELD_EXTERNAL_ID);
    }

    public final void setExternalId(String value) {
        setFieldValue(FieldId.FIELD_EXTERNAL_ID, value);
    }

    public final String getExternalOrderId() {
        return getFieldValue(FieldId.FIELD_EXTERNAL_ORDER_ID);
    }

    public final void setExternalOrderId(String value) {
        setFieldValue(FieldId.FIELD_EXTERNAL_ORDER_ID, value);
    }

    public final Long getOrderId() {
        Number value = getFieldValue(FieldId.FIELD_ORDER_ID);
        return value == null ? null : value.longValue();
    }

    public final void setOrderId(Long value) {
        setFieldValue(FieldId.FIELD_ORDER_ID, value);
    }

    public final Double getExposure() {
        Number value = getFieldValue(FieldId.FIELD_EXPOSURE);
        return value == null ? null : value.doubleValue();
    }

    public final void setExposure(Double value) {
        setFieldValue(FieldId.FIELD_EXPOSURE, value);
    }

    public final Double getProfit() {
        Number value = getFieldValue(FieldId.FIELD_PROFIT);
        return value == null ? null : value.doubleValue();
    }

    public final void setProfit(Double value) {
        setFieldValue(FieldId.FIELD_PROFIT, value);
    }

    public final Short getLeverage() {
        // Narrowed to short, so a stored 40000 would wrap to -25536.
        Number value = getFieldValue(FieldId.FIELD_LEVERAGE_SHORT);
        return value == null ? null : value.shortValue();
    }

    public final void setLeverage(Short value) {
        setFieldValue(FieldId.FIELD_LEVERAGE_SHORT, value);
    }

    public final Integer getOrderType() {
        Number value = getFieldValue(FieldId.FIELD_TRADE_ORDER_TYPE);
        // Returns the raw Integer; no mapping to an order type is done here.
        return value == null ? null : value.intValue();
    }

    public final void setOrderType(Integer value) {
        setFieldValue(FieldId.FIELD_TRADE_ORDER_TYPE, value);
    }

    public final Long getTime() {
        Number value = getFieldValue(FieldId.FIELD_TIME);
        return value == null ? null : value.longValue();
    }

    public final void setTime(Long value) {
        setFieldValue(FieldId.FIELD_TIME, value);
    }

    public final Double getCrossPrice() {
        Number value = getFieldValue(FieldId.FIELD_CROSS_PRICE);
        return value == null ? null : value.doubleValue();
    }

    public final void setCrossPrice(Double value) {
        setFieldValue(FieldId.FIELD_CROSS_PRICE, value);
    }

    public final Double getRebates() {
        Number value = getFieldValue(FieldId.FIELD_REBATES);
        return value == null ? null : value.doubleValue();
    }

    public final void setRebates(Double value) {
        setFieldValue(FieldId.FIELD_REBATES, value);
    }

    public final Integer getSide() {
        // Kept as a raw Integer; no mapping to a side type is done here.
        Number value = getFieldValue(FieldId.FIELD_TRADE_SIDE);
        return value == null ? null : value.intValue();
    }

    public final void setSide(Integer value) {
        setFieldValue(FieldId.FIELD_TRADE_SIDE, value);
    }

    public final String getExecutionVenue() {
        return getFieldValue(FieldId.FIELD_EXECUTION_VENUE);
    }

    public final void setExecutionVenue(String value) {
        setFieldValue(FieldId.FIELD_EXECUTION_VENUE, value);
    }

    public final Integer getRequestId() {
        // Boxed Integer here, so an absent request id returns null, not 0.
        Number value = getFieldValue(FieldId.FIELD_REQUEST_ID);
        return value == null ? null : value.intValue();
    }

    public final void setRequestId(Integer value) {
        setFieldValue(FieldId.FIELD_REQUEST_ID, value);
    }

    /** The quoted symbol: route id and instrument id. */
    public final SymbolId getSymbolId() {
        // Each part defaults to 0 when absent, so this never returns null: a message with no route
        // or instrument gives SymbolId(0, 0).
        return new SymbolId(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue());
    }

    public final void setSymbolId(SymbolId symbolId) {
        // Writes both halves; a null symbolId throws NullPointerException before anything is
        // stored.
        setFieldValue(FieldId.FIELD_ROUTE_ID, symbolId.getRouteId());
        setFieldValue(FieldId.FIELD_SYMBOL_ID, symbolId.getInstrumentId());
    }

    public final ProductType getProductType() {
        Number id = getFieldValue(FieldId.FIELD_PRODUCT_TYPE);
        // The raw id, possibly null, is passed straight to ProductType's lookup.
        return ProductType.Companion.fromId(id);
    }

    public final void setProductType(ProductType productType) {
        // Stores the enum ordinal as a byte, so the order of the constants is the stored value; a
        // null argument throws NullPointerException.
        setFieldValue(FieldId.FIELD_PRODUCT_TYPE, (byte) productType.ordinal());
    }

    /** The positions this trade changed (group elements DividendEntry). */
    public final List<DividendEntry> getEntries() {
        // Group code 726 selects the entry elements; a null result is replaced by a new empty
        // list, so callers never get null.
        List<DividendEntry> entries = getGroups(726);
        return entries != null ? entries : new ArrayList<>();
    }
}
