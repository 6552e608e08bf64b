package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 113.
 */
public final class InstrumentPricesMessage extends Message {

    public InstrumentPricesMessage() {
        setMessageType(113);
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Double getTradedValue() {
        return getFieldValue(FieldId.FIELD_TRADED_VALUE);
    }

    public final Double getOffExchangeValue() {
        return getFieldValue(FieldId.FIELD_OFF_EXCHANGE_VALUE);
    }

    public final Double getOffExchangeVolume() {
        return getFieldValue(FieldId.FIELD_OFF_EXCHANGE_VOLUME);
    }

    public final String getLabel() {
        return getFieldValue(FieldId.FIELD_LABEL);
    }

    public final Double getImpliedVolatility() {
        return getFieldValue(FieldId.FIELD_IMPLIED_VOLATILITY);
    }

    public final Double getDividend() {
        return getFieldValue(FieldId.FIELD_DIVIDEND);
    }

    public final Integer getTradeSide() {
        return getFieldValue(FieldId.FIELD_TRADE_SIDE);
    }

    public final Double getMarketCap() {
        return getFieldValue(FieldId.FIELD_MARKET_CAP);
    }

    public final Double getEps() {
        return getFieldValue(FieldId.FIELD_EPS);
    }

    public final Long getSharesOutstanding() {
        return getFieldValue(FieldId.FIELD_SHARES_OUTSTANDING);
    }

    /** The instrument id the prices are for. */
    public final long getSourceKey() {
        Integer id = getInstrumentId();
        return id == null ? 0L : id.longValue();
    }
}
