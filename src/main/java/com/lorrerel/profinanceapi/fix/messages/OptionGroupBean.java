/*
 * Option group of message type 721 that combines wire-backed getters (id, name, ISIN, contract
 * size, limits, strike and others) with plain fields that callers set, such as the expiry key,
 * style, quote group and a properties map. getOptionTypeCode links two of the local fields by
 * falling back to style when no explicit code is set, and getStrike is another name for
 * getStrikePrice.
 */
package com.lorrerel.profinanceapi.fix.messages;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 721.
 */
public final class OptionGroupBean extends FieldElement {

    public OptionGroupBean() {
        setMessageType(721);
    }

    @Override
    public FieldElement newInstance() {
        return new OptionGroupBean();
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

    public final Double getContractSize() {
        return getFieldValue(FieldId.FIELD_CONTRACT_SIZE);
    }

    private CharSequence underlyingSymbol;

    public final CharSequence getUnderlyingSymbol() {
        return underlyingSymbol;
    }

    public final Boolean getTradingEnabled() {
        return getFieldValue(FieldId.FIELD_TRADING_ENABLED);
    }

    public final Boolean getQuotingEnabled() {
        return getFieldValue(FieldId.FIELD_QUOTING_ENABLED);
    }

    public final Integer getQuantityPrecision() {
        return getFieldValue(FieldId.FIELD_QUANTITY_PRECISION);
    }

    public final Double getLeverage() {
        // Reads the value through Number and converts it, so the result is a Double whatever
        // numeric type the field holds; a null value stays null.
        Number value = getFieldValue(FieldId.FIELD_LEVERAGE);
        return value == null ? null : value.doubleValue();
    }

    public final Double getLimitLow() {
        return getFieldValue(FieldId.FIELD_LIMIT_LOW);
    }

    public final Double getLimitHigh() {
        return getFieldValue(FieldId.FIELD_LIMIT_HIGH);
    }

    public final Byte getPrecision() {
        // Uses the same conversion as getLeverage but to Byte, which keeps only the low 8 bits of
        // the stored number, so 260 reads as 4.
        Number value = getFieldValue(FieldId.FIELD_PRECISION);
        return value == null ? null : value.byteValue();
    }

    public final String getKeyName() {
        return getFieldValue(FieldId.FIELD_KEY_NAME);
    }

    public final Double getStrikePrice() {
        return getFieldValue(FieldId.FIELD_STRIKE_PRICE);
    }

    /**
     * Because this is a primitive, it reads 0 until setExpirationStyleCode is called and cannot
     * represent an unset value.
     */
    private int expirationStyleCode;

    public final int getExpirationStyleCode() {
        return expirationStyleCode;
    }

    public final void setExpirationStyleCode(int expirationStyleCode) {
        this.expirationStyleCode = expirationStyleCode;
    }

    private String quoteGroupName;

    public final String getQuoteGroupName() {
        return quoteGroupName;
    }

    public final void setQuoteGroupName(String quoteGroupName) {
        this.quoteGroupName = quoteGroupName;
    }

    private Byte style;

    public final Byte getStyle() {
        return style;
    }

    public final void setStyle(Byte style) {
        this.style = style;
    }

    private String expiryKey;

    public final String getExpiryKey() {
        return expiryKey;
    }

    public final void setExpiryKey(String expiryKey) {
        this.expiryKey = expiryKey;
    }

    /**
     * Null means no explicit option type, and getOptionTypeCode then returns style. With style 1
     * and no code set, the result is 1; setting the code to 0 gives 0 even when style is 1.
     */
    private Byte optionTypeCode;

    /** The option type (OptionType's ordinal) the option symbol takes: the group's style unless set apart. */
    public final Byte getOptionTypeCode() {
        return optionTypeCode != null ? optionTypeCode : style;
    }

    public final void setOptionTypeCode(Byte optionTypeCode) {
        this.optionTypeCode = optionTypeCode;
    }

    /**
     * Starts at -100 rather than null, so callers see -100 until setQuoteGroupId is called; null
     * may be set afterwards.
     */
    private Long quoteGroupId = -100L;

    public final Long getQuoteGroupId() {
        return quoteGroupId;
    }

    public final void setQuoteGroupId(Long quoteGroupId) {
        this.quoteGroupId = quoteGroupId;
    }

    /**
     * Raw map that starts as a ConcurrentHashMap. setProperties may replace it with any Map or
     * with null, and getProperties returns whatever was last set, by reference.
     */
    private Map properties = new ConcurrentHashMap();

    public final Map getProperties() {
        return properties;
    }

    public final void setProperties(Map properties) {
        this.properties = properties;
    }

    public final Double getStrike() {
        return getStrikePrice();
    }
}
