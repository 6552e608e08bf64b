/*
 * Holds a code-1 quote as typed fields read from and written to the inherited field storage by
 * FieldId. Each nullable getter fetches a Number, returns null when there is none, and otherwise
 * converts it with shortValue, doubleValue or longValue. The conversion is applied whatever boxed
 * type was stored, so the declared getter type is what callers see. Setters store the boxed value
 * they are given. Symbol, exchange and currency are exposed the same way, except that the symbol
 * is assembled from two fields into one SymbolId.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Quote update (code 1): the fields of a symbol quote that changed; absent fields keep their value.
 */
public final class QuoteMessage extends Message {
    public QuoteMessage() {
        setMessageType(1);
    }

    /**
     * shortValue narrows, so a stored Integer 70000 would come back as 4464 (70000 minus 65536)
     * and not raise an error.
     */
    public final Short getPrecision() {
        Number value = getFieldValue(FieldId.FIELD_PRECISION);
        return value == null ? null : value.shortValue();
    }

    public final void setPrecision(Short value) {
        setFieldValue(FieldId.FIELD_PRECISION, value);
    }

    /**
     * doubleValue widens any stored Number, so an Integer 5 is returned as 5.0. A very large Long
     * could lose low digits in the conversion.
     */
    public final Double getBid() {
        Number value = getFieldValue(FieldId.FIELD_BID);
        return value == null ? null : value.doubleValue();
    }

    public final void setBid(Double value) {
        setFieldValue(FieldId.FIELD_BID, value);
    }

    public final Double getAsk() {
        Number value = getFieldValue(FieldId.FIELD_ASK);
        return value == null ? null : value.doubleValue();
    }

    public final void setAsk(Double value) {
        setFieldValue(FieldId.FIELD_ASK, value);
    }

    public final Double getTurnover() {
        Number value = getFieldValue(FieldId.FIELD_TURNOVER);
        return value == null ? null : value.doubleValue();
    }

    public final void setTurnover(Double value) {
        setFieldValue(FieldId.FIELD_TURNOVER, value);
    }

    public final Double getVwap() {
        Number value = getFieldValue(FieldId.FIELD_VWAP);
        return value == null ? null : value.doubleValue();
    }

    public final void setVwap(Double value) {
        setFieldValue(FieldId.FIELD_VWAP, value);
    }

    /**
     * longValue drops any fraction, so a stored Double 1.9 would be returned as 1.
     */
    public final Long getLastUpdateTime() {
        Number value = getFieldValue(FieldId.FIELD_LAST_UPDATE_TIME);
        return value == null ? null : value.longValue();
    }

    public final void setLastUpdateTime(Long value) {
        setFieldValue(FieldId.FIELD_LAST_UPDATE_TIME, value);
    }

    public final Double getLast() {
        Number value = getFieldValue(FieldId.FIELD_LAST_PRICE);
        return value == null ? null : value.doubleValue();
    }

    public final void setLast(Double value) {
        setFieldValue(FieldId.FIELD_LAST_PRICE, value);
    }

    public final Double getLastSize() {
        Number value = getFieldValue(FieldId.FIELD_LAST_SIZE);
        return value == null ? null : value.doubleValue();
    }

    public final void setLastSize(Double value) {
        setFieldValue(FieldId.FIELD_LAST_SIZE, value);
    }

    public final Double getBidSize() {
        Number value = getFieldValue(FieldId.FIELD_BID_SIZE);
        return value == null ? null : value.doubleValue();
    }

    public final void setBidSize(Double value) {
        setFieldValue(FieldId.FIELD_BID_SIZE, value);
    }

    public final Double getAskSize() {
        Number value = getFieldValue(FieldId.FIELD_ASK_SIZE);
        return value == null ? null : value.doubleValue();
    }

    public final void setAskSize(Double value) {
        setFieldValue(FieldId.FIELD_ASK_SIZE, value);
    }

    public final Long getVolume() {
        Number value = getFieldValue(FieldId.FIELD_VOLUME);
        return value == null ? null : value.longValue();
    }

    public final void setVolume(Long value) {
        setFieldValue(FieldId.FIELD_VOLUME, value);
    }

    /** The quoted symbol: route id and instrument id. */
    public final SymbolId getSymbolId() {
        // Unlike the other getters, this one has no null branch. It passes 0 for each part to
        // getUnnecessaryFieldValue and calls intValue and longValue directly on the results. The
        // route becomes the SymbolId's first argument and the instrument id its second.
        return new SymbolId(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue());
    }

    /**
     * A null SymbolId throws NullPointerException at the first getter call, before any field is
     * written. Both fields are overwritten, route first.
     */
    public final void setSymbolId(SymbolId symbolId) {
        setFieldValue(FieldId.FIELD_ROUTE_ID, symbolId.getRouteId());
        setFieldValue(FieldId.FIELD_SYMBOL_ID, symbolId.getInstrumentId());
    }

    /** Code of the exchange the quote comes from (a name in the reference cache). */
    public final Short getExchangeCode() {
        Number value = getFieldValue(FieldId.FIELD_EXCHANGE_CODE);
        return value == null ? null : value.shortValue();
    }

    public final void setExchangeCode(Short value) {
        setFieldValue(FieldId.FIELD_EXCHANGE_CODE, value);
    }

    /** Code of the quote's currency (a name in the reference cache). */
    public final Short getCurrencyCode() {
        Number value = getFieldValue(FieldId.FIELD_QUOTE_CURRENCY_CODE);
        return value == null ? null : value.shortValue();
    }

    public final void setCurrencyCode(Short value) {
        setFieldValue(FieldId.FIELD_QUOTE_CURRENCY_CODE, value);
    }
}
