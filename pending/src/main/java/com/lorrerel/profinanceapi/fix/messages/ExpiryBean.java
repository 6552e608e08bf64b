package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.math.BigDecimal;
import java.util.List;

/**
 * Group element, type 709.
 */
public final class ExpiryBean extends Element2 {

    public ExpiryBean() {
        setMessageType(709);
    }

    @Override
    public Element2 newInstance() {
        return new ExpiryBean();
    }

    public final String getExchange() {
        return getFieldValue(FieldId.FIELD_EXCHANGE);
    }

    public final Long getExpirationDate() {
        return getFieldValue(FieldId.FIELD_EXPIRATION_DATE);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    public final String getIsin() {
        return getFieldValue(FieldId.FIELD_ISIN);
    }

    public final boolean isContinious() {
        return getUnnecessaryFieldValue(FieldId.FIELD_CONTINIOUS, false);
    }

    private Object optionGroups;

    public final Object getOptionGroups() {
        return optionGroups;
    }

    public final Integer getPrecision() {
        return getFieldValue(FieldId.FIELD_PRECISION);
    }

    public final Double getLimitHigh() {
        return getFieldValue(FieldId.FIELD_LIMIT_HIGH);
    }

    public final Double getLimitLow() {
        return getFieldValue(FieldId.FIELD_LIMIT_LOW);
    }

    public final Integer getLeverage() {
        return getFieldValue(FieldId.FIELD_LEVERAGE);
    }

    public final Integer getQuantityPrecision() {
        return getFieldValue(FieldId.FIELD_QUANTITY_PRECISION);
    }

    private BigDecimal maxQuantity;

    public final BigDecimal getMaxQuantity() {
        return maxQuantity;
    }

    private BigDecimal minQuantity;

    public final BigDecimal getMinQuantity() {
        return minQuantity;
    }

    public final Boolean getTradingEnabled() {
        return getFieldValue(FieldId.FIELD_TRADING_ENABLED);
    }

    public final Boolean getQuotingEnabled() {
        return getFieldValue(FieldId.FIELD_QUOTING_ENABLED);
    }

    public final Double getPointSize() {
        return getFieldValue(FieldId.FIELD_POINT_SIZE);
    }

    public final Double getTickCost() {
        return getFieldValue(FieldId.FIELD_TICK_COST);
    }

    private List<PriceLevel> priceLevels;

    public final List<PriceLevel> getPriceLevels() {
        return priceLevels;
    }

    private List symbols;

    public final List getSymbols() {
        return symbols;
    }

    private ConcurrentHashMap groupsByKey;

    public final ConcurrentHashMap getGroupsByKey() {
        return groupsByKey;
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final Byte getExpirationStyle() {
        return getFieldValue(FieldId.FIELD_EXPIRATION_STYLE);
    }

    private String quoteGroupName;

    public final String getQuoteGroupName() {
        return quoteGroupName;
    }

    public final void setQuoteGroupName(String quoteGroupName) {
        this.quoteGroupName = quoteGroupName;
    }
}
