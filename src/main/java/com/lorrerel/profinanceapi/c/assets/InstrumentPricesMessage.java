/*
 * Message of type 113 giving price and market figures for one instrument. Each getter except
 * getSourceKey reads a single protocol field through getFieldValue and returns it boxed, so a
 * field the message lacks comes back as null and callers must test for it. getSourceKey is the one
 * getter that turns the instrument id into a primitive key.
 */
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

    /**
     * The trade side comes back as an Integer code rather than an enum.
     */
    public final Integer getTradeSide() {
        return getFieldValue(FieldId.FIELD_TRADE_SIDE);
    }

    public final Double getMarketCap() {
        return getFieldValue(FieldId.FIELD_MARKET_CAP);
    }

    public final Double getEps() {
        return getFieldValue(FieldId.FIELD_EPS);
    }

    /**
     * Shares outstanding is read as a Long, unlike the Double market cap and earnings per share
     * beside it.
     */
    public final Long getSharesOutstanding() {
        return getFieldValue(FieldId.FIELD_SHARES_OUTSTANDING);
    }

    /** The instrument id the prices are for. */
    public final long getSourceKey() {
        Integer id = getInstrumentId();
        // A missing instrument id gives key 0, and an id of 42 gives 42L, so 0 cannot be told
        // apart from no id.
        return id == null ? 0L : id.longValue();
    }

    public final Double getPreviousSettlementPrice() {
        return getFieldValue(FieldId.FIELD_PREVIOUS_SETTLEMENT_PRICE);
    }

    public final Double getIndicativeAuctionPrice() {
        return getFieldValue(FieldId.FIELD_INDICATIVE_AUCTION_PRICE);
    }

    /**
     * The auction end time is returned as text, not as a numeric time like the countdown time
     * below.
     */
    public final String getAuctionEndTime() {
        return getFieldValue(FieldId.FIELD_AUCTION_END_TIME);
    }

    public final Double getRemainingQty() {
        return getFieldValue(FieldId.FIELD_REMAINING_QTY);
    }

    public final Double getFiftyTwoWeekHigh() {
        return getFieldValue(FieldId.FIELD_FIFTY_TWO_WEEK_HIGH);
    }

    public final Double getFiftyTwoWeekLow() {
        return getFieldValue(FieldId.FIELD_FIFTY_TWO_WEEK_LOW);
    }

    /**
     * The three venue getters return the venue as text, one each for the ask, the bid and the last
     * trade.
     */
    public final String getAskVenue() {
        return getFieldValue(FieldId.FIELD_ASK_VENUE);
    }

    public final String getBidVenue() {
        return getFieldValue(FieldId.FIELD_BID_VENUE);
    }

    public final String getLastVenue() {
        return getFieldValue(FieldId.FIELD_LAST_VENUE);
    }

    public final Long getCountdownTime() {
        return getFieldValue(FieldId.FIELD_COUNTDOWN_TIME);
    }

    /**
     * The funding rate is a Double read straight from its field, null when the message has none.
     */
    public final Double getFundingRate() {
        return getFieldValue(FieldId.FIELD_FUNDING_RATE);
    }
}
