/*
 * Group element of type 709 for one expiration of an instrument. Most scalar values, such as
 * exchange, expiration date, id, precision, limits and flags, are read from the element's fields
 * on each call. Delivery and trade dates, the contract month, the quote group, the schedule and
 * the properties are plain fields set from outside. Option groups live in one concurrent map keyed
 * by PriceKey. getOptions, getOptionGroups and getGroupsByKey all return that same map, and
 * getOptionQuotes derives one strike row for each distinct strike in its keys.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.fix.messages.PriceLevel;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Date;

import java.util.Map;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import com.lorrerel.profinanceapi.b.format.ExpirationStyle;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import java.math.BigDecimal;
import java.util.List;

/**
 * Group element, type 709.
 */
public final class ExpiryBean extends FieldElement {

    public ExpiryBean() {
        setMessageType(709);
    }

    @Override
    public FieldElement newInstance() {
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

    /** The instrument of this expiration (its instrument id field), as the option master filters by it. */
    public final Long getInstrumentId() {
        // The field may hold any Number; it is widened to long, and a null value passes through as
        // null.
        Number value = getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
        return value != null ? value.longValue() : null;
    }

    /** No expiry message carries a day adjustment, so this stays false. */
    private boolean dayAdjusted;

    public final boolean isDayAdjusted() {
        return dayAdjusted;
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    public final String getIsin() {
        return getFieldValue(FieldId.FIELD_ISIN);
    }

    /**
     * Gives false when the field carries no value.
     */
    public final boolean isContinious() {
        return getUnnecessaryFieldValue(FieldId.FIELD_CONTINIOUS, false);
    }

    /** The expiry's id: the key the instrument's expiration map and its symbols' contract keys use. */
    public final long getTimestamp() {
        // Returns -1 when the id field is absent, so a real id of -1 cannot be told apart from a
        // missing one.
        Long id = getId();
        return id == null ? -1L : id.longValue();
    }

    /** The expiration time in milliseconds, -1 when none is given. */
    public final long getExpirationTime() {
        Long date = getExpirationDate();
        return date == null ? -1L : date.longValue();
    }

    /** The contract month, when the expiry names one. */
    public final java.util.Date getStartDate() {
        // Not read from the fields: it returns whatever setContractMonth last stored, and null
        // until then.
        return getContractMonth();
    }

    /** The expiration date, when given. */
    public final java.util.Date getEndDate() {
        Long date = getExpirationDate();
        // Each call returns a new Date built from the field's milliseconds, so changing it leaves
        // this element untouched.
        return date == null ? null : new java.util.Date(date.longValue());
    }

    /** Whether the shown date is the contract month moved to the expiration's day of month. */
    public final boolean isAdjusted() {
        // True only when the contract month has been set and the expiration date field is also
        // present; if either is missing the result is false.
        return getContractMonth() != null && getExpirationDate() != null;
    }

    /** The option groups of this expiration by strike and style (getOptionGroups). */
    public final ConcurrentHashMap<PriceKey, OptionGroupBean> getOptions() {
        // Returns the live map rather than a copy, so changes made through it alter this expiry's
        // groups.
        return getOptionGroups();
    }

    /** The option groups of this expiration by strike and style. */
    public final ConcurrentHashMap<PriceKey, OptionGroupBean> getOptionGroups() {
        return getGroupsByKey();
    }

    /** The strikes of this expiration (getOptionQuotes), as the investing option series reads them. */
    public final java.util.List<OptionQuote> getStrikes() {
        // Builds a fresh list on every call by delegating to getOptionQuotes.
        return getOptionQuotes();
    }

    /**
     * The strikes of this expiration, one quote per strike of its option groups, telling whether
     * a vanilla call and a vanilla put are listed there (groups are keyed by strike and the option
     * type's ordinal as a byte).
     */
    public final java.util.List<OptionQuote> getOptionQuotes() {
        // The LinkedHashSet drops repeated strikes, such as a strike keyed for both a call and a
        // put, while keeping the order first seen in the map's iteration; keys without a strike
        // are skipped.
        java.util.Set<Double> strikes = new java.util.LinkedHashSet<>();
        for (PriceKey key : getOptionGroups().keySet()) {
            if (key.getStrike() != null) {
                strikes.add(key.getStrike());
            }
        }
        // Keys store the option type as its ordinal cast to a byte, so lookups must build keys the
        // same way.
        byte call = (byte) com.lorrerel.profinanceapi.b.format.OptionType.OPTION_CALL_VANILLA.ordinal();
        byte put = (byte) com.lorrerel.profinanceapi.b.format.OptionType.OPTION_PUT_VANILLA.ordinal();
        java.util.List<OptionQuote> quotes = new java.util.ArrayList<>();
        for (Double strike : strikes) {
            // Each row's two flags come from lookups with freshly built keys, so they match stored
            // keys only through PriceKey equality. For keys (100.0, call), (100.0, put) and
            // (105.0, call) the rows are 100.0 with both call and put, and 105.0 with call only.
            quotes.add(new OptionQuote(strike, getOptionGroups().containsKey(new PriceKey(strike, call)),
                    getOptionGroups().containsKey(new PriceKey(strike, put))));
        }
        return quotes;
    }

    public final Byte getPrecision() {
        // Narrows any numeric precision to a byte, so values outside the byte range wrap around; a
        // missing value gives null.
        Number value = getFieldValue(FieldId.FIELD_PRECISION);
        return value == null ? null : value.byteValue();
    }

    public final Double getLimitHigh() {
        return getFieldValue(FieldId.FIELD_LIMIT_HIGH);
    }

    public final Double getLimitLow() {
        return getFieldValue(FieldId.FIELD_LIMIT_LOW);
    }

    public final Double getLeverage() {
        // Accepts any Number for leverage and widens it to a double; a missing value gives null.
        Number value = getFieldValue(FieldId.FIELD_LEVERAGE);
        return value == null ? null : value.doubleValue();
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

    /**
     * Created eagerly and never reassigned in this class, so every option-group accessor sees one
     * shared concurrent map.
     */
    private ConcurrentHashMap<PriceKey, OptionGroupBean> groupsByKey = new ConcurrentHashMap<>();

    public final ConcurrentHashMap<PriceKey, OptionGroupBean> getGroupsByKey() {
        return groupsByKey;
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final ExpirationStyle getExpirationStyle() {
        // Converts the raw expiration style code through ExpirationStyle's companion lookup; that
        // lookup decides what an absent or unknown code becomes.
        return ExpirationStyle.Companion.fromCode(getFieldValue(FieldId.FIELD_EXPIRATION_STYLE));
    }

    private String quoteGroupName;

    public final String getQuoteGroupName() {
        return quoteGroupName;
    }

    public final void setQuoteGroupName(String quoteGroupName) {
        this.quoteGroupName = quoteGroupName;
    }

    /**
     * Set from outside, not from the element's fields; both getStartDate and isAdjusted depend on
     * it.
     */
    private java.util.Date contractMonth;

    public final java.util.Date getContractMonth() {
        return contractMonth;
    }

    public final void setContractMonth(java.util.Date contractMonth) {
        this.contractMonth = contractMonth;
    }

    private String deliveryMethod;

    public final String getDeliveryMethod() {
        return deliveryMethod;
    }

    public final void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    /**
     * These trade and delivery dates are Long values set from outside, not read from the element's
     * fields.
     */
    private Long rolloverDate;

    public final Long getRolloverDate() {
        return rolloverDate;
    }

    public final void setRolloverDate(Long rolloverDate) {
        this.rolloverDate = rolloverDate;
    }

    private Long lastTradeDate;

    public final Long getLastTradeDate() {
        return lastTradeDate;
    }

    public final void setLastTradeDate(Long lastTradeDate) {
        this.lastTradeDate = lastTradeDate;
    }

    private Long deliveryDate;

    public final Long getDeliveryDate() {
        return deliveryDate;
    }

    public final void setDeliveryDate(Long deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    private Long firstNoticeDate;

    public final Long getFirstNoticeDate() {
        return firstNoticeDate;
    }

    public final void setFirstNoticeDate(Long firstNoticeDate) {
        this.firstNoticeDate = firstNoticeDate;
    }

    private Long firstTradeDate;

    public final Long getFirstTradeDate() {
        return firstTradeDate;
    }

    public final void setFirstTradeDate(Long firstTradeDate) {
        this.firstTradeDate = firstTradeDate;
    }

    private Long lastDeliveryDate;

    public final Long getLastDeliveryDate() {
        return lastDeliveryDate;
    }

    public final void setLastDeliveryDate(Long lastDeliveryDate) {
        this.lastDeliveryDate = lastDeliveryDate;
    }

    private Long maturityDate;

    public final Long getMaturityDate() {
        return maturityDate;
    }

    public final void setMaturityDate(Long maturityDate) {
        this.maturityDate = maturityDate;
    }

    /**
     * Unlike the other date fields here, which are Long, this one is a Date.
     */
    private Date settlementDate;

    public final Date getSettlementDate() {
        return settlementDate;
    }

    public final void setSettlementDate(Date settlementDate) {
        this.settlementDate = settlementDate;
    }

    /**
     * Boxed, so null stays distinct from false; it is separate from getTradingEnabled, which reads
     * a field.
     */
    private Boolean enabled;

    public final Boolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Primitive long that reads 0 until set, while getTimestamp takes its value from the id field
     * instead.
     */
    private long expirationId;

    public final long getExpirationId() {
        return expirationId;
    }

    public final void setExpirationId(long expirationId) {
        this.expirationId = expirationId;
    }

    /**
     * Untyped, so callers must know what kind of object they stored here.
     */
    private Object schedule;

    public final Object getSchedule() {
        return schedule;
    }

    public final void setSchedule(Object schedule) {
        this.schedule = schedule;
    }

    /**
     * Starts at 0 rather than null, though setQuoteGroupId may still store null.
     */
    private Long quoteGroupId = 0L;

    public final Long getQuoteGroupId() {
        return quoteGroupId;
    }

    public final void setQuoteGroupId(Long quoteGroupId) {
        this.quoteGroupId = quoteGroupId;
    }

    /**
     * A raw concurrent map by default; setProperties may replace it with any Map, including a
     * non-concurrent one or null.
     */
    private Map properties = new ConcurrentHashMap();

    public final Map getProperties() {
        return properties;
    }

    public final void setProperties(Map properties) {
        this.properties = properties;
    }
}
