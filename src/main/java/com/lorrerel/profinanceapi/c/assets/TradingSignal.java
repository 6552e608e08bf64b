package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 667.
 */
public final class TradingSignal extends Message {

    public TradingSignal() {
        setMessageType(667);
    }

    /** The trading idea this signal carries. */
    public final long getIdeaId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0).longValue();
    }

    /** When the idea was published. */
    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    /** The idea's symbol: route id and instrument id. */
    public final SymbolId getSymbolId() {
        return new SymbolId(getUnnecessaryFieldValue(FieldId.FIELD_ROUTE_ID, (Number) 0).intValue(),
                getUnnecessaryFieldValue(FieldId.FIELD_SYMBOL_ID, (Number) 0).longValue());
    }

    /** The idea's headline. */
    public final String getTitle() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TITLE, "");
    }

    /** The idea's text. */
    public final String getDescription() {
        return getUnnecessaryFieldValue(FieldId.FIELD_DESCRIPTION, "");
    }

    /** The idea's author: the trading system that publishes it. */
    public final String getAuthorName() {
        return getUnnecessaryFieldValue(FieldId.FIELD_NAME, "");
    }

    /** The author's comment, shown under the headline. */
    public final String getComment() {
        return getUnnecessaryFieldValue(FieldId.FIELD_COMMENT, "");
    }

    /** The entry price the idea proposes, or null. */
    public final Double getPrice() {
        return getFieldValue(FieldId.FIELD_PRICE);
    }

    /** The side the idea trades on (OrderSide's key): ASK buys, BID sells. */
    public final Integer getSide() {
        return toInteger(getFieldValue(FieldId.FIELD_SIDE));
    }

    // The order the idea proposes, as the trading idea screen builds it.

    /** The signal's own id (the key it is cached under). */
    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final com.lorrerel.profinanceapi.b.format.ProductType getProductType() {
        Number key = getFieldValue(FieldId.FIELD_PRODUCT_TYPE);
        return key == null ? null : com.lorrerel.profinanceapi.b.format.ProductType.Companion.fromValue(key);
    }

    public final Integer getOrderType() {
        return toInteger(getFieldValue(FieldId.FIELD_ORDER_TYPE));
    }

    public final Integer getTimeInForce() {
        return toInteger(getFieldValue(FieldId.FIELD_TIME_IN_FORCE));
    }

    /** When the proposed order expires (milliseconds), or null. */
    public final Long getExpireTime() {
        return getFieldValue(FieldId.FIELD_EXPIRE_AT);
    }

    public final Double getStopLoss() {
        return getFieldValue(FieldId.FIELD_STOP_LOSS_PRICE);
    }

    public final com.lorrerel.profinanceapi.b.format.SlTpPriceType getStopLossPriceType() {
        return com.lorrerel.profinanceapi.b.format.SlTpPriceType.Companion.fromKey(getFieldValue(FieldId.FIELD_STOP_LOSS_PRICE_TYPE));
    }

    public final Double getStopLimit() {
        return getFieldValue(FieldId.FIELD_STOP_LOSS_LIMIT_PRICE);
    }

    public final Double getTakeProfit() {
        return getFieldValue(FieldId.FIELD_TAKE_PROFIT_PRICE);
    }

    public final com.lorrerel.profinanceapi.b.format.SlTpPriceType getTakeProfitPriceType() {
        return com.lorrerel.profinanceapi.b.format.SlTpPriceType.Companion.fromKey(getFieldValue(FieldId.FIELD_TAKE_PROFIT_PRICE_TYPE));
    }

    /** The file attached to the idea (a link), or null. */
    public final String getAttachmentUrl() {
        return getFieldValue(FieldId.FIELD_LINK);
    }

    /** The idea's chart screenshot (a link), or null. */
    public final String getScreenAddressUrl() {
        return getFieldValue(FieldId.FIELD_LINK_DATA);
    }

    private static Integer toInteger(Object value) {
        return value == null ? null : ((Number) value).intValue();
    }

    /** When the idea expires, or null when it does not. */
    public final Long getExpirationDate() {
        return getFieldValue(FieldId.FIELD_EXPIRATION_DATE);
    }
}
