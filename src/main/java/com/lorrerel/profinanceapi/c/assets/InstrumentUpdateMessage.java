/*
 * Message of type 2 describing one instrument: its names, listing route, price precision, limits,
 * trading state, and option or futures details. Most getters read a single protocol field and
 * return null when it is absent. A few reshape a field, such as the tick group wrapped in a
 * one-element list or the option style looked up by its position in OptionStyle. Nested elements
 * are scanned again on every call and copied into new option-chain, expiry and option-group beans
 * by matching message type. Several lists, dates and sizes are plain Java fields, and the base and
 * quote keys prefer the record's fields over values set on the object.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.OptionStyle;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.fix.messages.OrderItem;
import com.lorrerel.profinanceapi.fix.messages.PriceLevelDto;
import com.lorrerel.profinanceapi.fix.messages.PropertyEntry;
import com.lorrerel.profinanceapi.fix.messages.Restriction;
import com.lorrerel.profinanceapi.protocol.dto.PriceLevelItem;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.Date;
import java.util.List;

/**
 * Protocol message, code 2.
 */
public final class InstrumentUpdateMessage extends Message {

    public InstrumentUpdateMessage() {
        setMessageType(2);
    }

    /** The start and end of the user's data source entitlement of the instrument (epoch ms), null when not given. */
    public final Long getSettlementStart() {
        return getFieldValue(FieldId.FIELD_SETTLEMENT_START);
    }

    public final Long getSettlementEnd() {
        return getFieldValue(FieldId.FIELD_SETTLEMENT_END);
    }

    /** The company's sector and industry, null when the record names none. */
    public final String getSector() {
        return getFieldValue(FieldId.FIELD_SECTOR);
    }

    public final String getIndustry() {
        return getFieldValue(FieldId.FIELD_INDUSTRY);
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    /** The tick group (an asset type record, 414) the instrument's prices step by. */
    public final List<Integer> getTickGroupIds() {
        Integer tickGroupId = getFieldValue(FieldId.FIELD_ASSET_TYPE_ID);
        // One field becomes a one-element list, so 7 gives [7]. A missing field gives null rather
        // than an empty list, so callers must test for null.
        return tickGroupId == null ? null : java.util.Collections.singletonList(tickGroupId);
    }

    /**
     * Held on the object rather than read from a message field, so it stays null until something
     * assigns it.
     */
    private List<Integer> altTickGroupIds;

    public final List<Integer> getAltTickGroupIds() {
        return altTickGroupIds;
    }

    public final Boolean getActive() {
        return getFieldValue(FieldId.FIELD_ACTIVE);
    }

    public final String getDisplayName() {
        return getFieldValue(FieldId.FIELD_DISPLAY_NAME);
    }

    /** An option's exercise style (OptionStyle's order), sent as its expiration style; null for other instruments. */
    public final OptionStyle getOptionStyle() {
        Number style = getFieldValue(FieldId.FIELD_EXPIRATION_STYLE);
        // Maps the number to the enum by position, so 0 gives the first OptionStyle constant and 1
        // the second. A negative value, or one at or past the number of constants, throws
        // ArrayIndexOutOfBoundsException.
        return style == null ? null : OptionStyle.values()[style.intValue()];
    }

    public final Double getStrikePrice() {
        return getFieldValue(FieldId.FIELD_STRIKE_PRICE);
    }

    public final Double getMinQty() {
        return getFieldValue(FieldId.FIELD_MIN_QTY);
    }

    public final Byte getPriceDigits() {
        return getFieldValue(FieldId.FIELD_PRICE_DIGITS);
    }

    public final Byte getSpreadDigits() {
        return getFieldValue(FieldId.FIELD_SPREAD_DIGITS);
    }

    public final Integer getTickCount() {
        return getFieldValue(FieldId.FIELD_TICK_COUNT);
    }

    public final Byte getLotStepDigits() {
        return getFieldValue(FieldId.FIELD_LOT_STEP_DIGITS);
    }

    public final Double getDailyHigh() {
        return getFieldValue(FieldId.FIELD_DAILY_HIGH);
    }

    public final Double getDailyLow() {
        return getFieldValue(FieldId.FIELD_DAILY_LOW);
    }

    public final Integer getTradingState() {
        return getFieldValue(FieldId.FIELD_TRADING_STATE);
    }

    public final String getShortName() {
        return getFieldValue(FieldId.FIELD_SHORT_NAME);
    }

    public final String getFullSymbolName() {
        return getFieldValue(FieldId.FIELD_FULL_SYMBOL_NAME);
    }

    public final String getSymbolName() {
        return getFieldValue(FieldId.FIELD_SYMBOL_NAME);
    }

    /**
     * The float lot size is an object field, while getLotSizeLong reads the message, so the two
     * can hold different values.
     */
    private Float lotSizeFloat;

    public final Float getLotSizeFloat() {
        return lotSizeFloat;
    }

    public final Long getLotSizeLong() {
        return getFieldValue(FieldId.FIELD_LOT_SIZE_LONG);
    }

    public final Byte getSettlementDays() {
        return getFieldValue(FieldId.FIELD_SETTLEMENT_DAYS);
    }

    public final Integer getMaxQty() {
        return getFieldValue(FieldId.FIELD_MAX_QTY);
    }

    public final Double getMaxPrice() {
        return getFieldValue(FieldId.FIELD_MAX_PRICE);
    }

    public final Double getMinPrice() {
        return getFieldValue(FieldId.FIELD_MIN_PRICE);
    }

    public final Boolean getShortable() {
        return getFieldValue(FieldId.FIELD_SHORTABLE);
    }

    public final Boolean getDelayed() {
        return getFieldValue(FieldId.FIELD_DELAYED);
    }

    public final Byte getExpirationStyle() {
        // Reads the same field that getOptionStyle maps to an enum, but returns the raw byte.
        return getFieldValue(FieldId.FIELD_EXPIRATION_STYLE);
    }

    public final String getCurrency() {
        return getFieldValue(FieldId.FIELD_CURRENCY);
    }

    public final Double getBidPrice() {
        return getFieldValue(FieldId.FIELD_BID_PRICE);
    }

    public final Double getAskPrice() {
        return getFieldValue(FieldId.FIELD_ASK_PRICE);
    }

    public final String getCurrencyName() {
        return getFieldValue(FieldId.FIELD_CURRENCY_NAME);
    }

    public final Integer getPointsDigits() {
        return getFieldValue(FieldId.FIELD_POINTS_DIGITS);
    }

    public final Byte getCommonPrecision() {
        return getFieldValue(FieldId.FIELD_COMMON_PRECISION);
    }

    public final Byte getAccuracy() {
        return getFieldValue(FieldId.FIELD_ACCURACY);
    }

    /**
     * The open and close dates are object fields, null until assigned, and are not derived from
     * the message's time fields.
     */
    private Date marketOpenDate;

    public final Date getMarketOpenDate() {
        return marketOpenDate;
    }

    public final Double getLimitPrice() {
        return getFieldValue(FieldId.FIELD_LIMIT_PRICE);
    }

    private Date marketCloseDate;

    public final Date getMarketCloseDate() {
        return marketCloseDate;
    }

    public final Integer getPendingCount() {
        return getFieldValue(FieldId.FIELD_PENDING_COUNT);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    public final Long getLastUpdateTime() {
        return getFieldValue(FieldId.FIELD_LAST_UPDATE_TIME);
    }

    public final Double getMarginRate() {
        return getFieldValue(FieldId.FIELD_MARGIN_RATE);
    }

    public final String getExchangeCode() {
        // Reads the exchange field under the name exchange code.
        return getFieldValue(FieldId.FIELD_EXCHANGE);
    }

    public final Byte getPriceDecimals() {
        return getFieldValue(FieldId.FIELD_PRICE_DECIMALS);
    }

    public final Byte getInstrumentType() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_TYPE);
    }

    public final Integer getPriceScale() {
        return getFieldValue(FieldId.FIELD_PRICE_SCALE);
    }

    /**
     * The maximum lot size, like the float lot size, is kept on the object and not read from the
     * message.
     */
    private Float maxLotSize;

    public final Float getMaxLotSize() {
        return maxLotSize;
    }

    public final Integer getBaseSymbolId() {
        return getFieldValue(FieldId.FIELD_BASE_SYMBOL_ID);
    }

    public final String getIsin() {
        return getFieldValue(FieldId.FIELD_ISIN);
    }

    public final Byte getRouteFlags() {
        return getFieldValue(FieldId.FIELD_ROUTE_FLAGS);
    }

    public final Double getTradeFee() {
        return getFieldValue(FieldId.FIELD_TRADE_FEE);
    }

    public final Integer getVolumeLimit() {
        return getFieldValue(FieldId.FIELD_VOLUME_LIMIT);
    }

    public final Long getCreatedTime() {
        return getFieldValue(FieldId.FIELD_CREATED_TIME);
    }

    public final String getBaseName() {
        return getFieldValue(FieldId.FIELD_BASE_NAME);
    }

    public final String getUnitName() {
        return getFieldValue(FieldId.FIELD_UNIT_NAME);
    }

    public final Integer getMaxOrders() {
        return getFieldValue(FieldId.FIELD_MAX_ORDERS);
    }

    public final Integer getMinOrders() {
        return getFieldValue(FieldId.FIELD_MIN_ORDERS);
    }

    public final Double getLimitAmount() {
        return getFieldValue(FieldId.FIELD_LIMIT_AMOUNT);
    }

    public final String getGroupName() {
        return getFieldValue(FieldId.FIELD_GROUP_NAME);
    }

    /**
     * Price levels are held in two object lists with different element types, both null until
     * assigned.
     */
    private List<PriceLevelItem> priceLevelList;

    public final List<PriceLevelItem> getPriceLevelList() {
        return priceLevelList;
    }

    /**
     * Restrictions and properties are object fields, not built from the message's nested elements
     * the way expiries and option groups are.
     */
    private List<Restriction> restrictions;

    public final List<Restriction> getRestrictions() {
        return restrictions;
    }

    /** The option chains the instrument opens (its type 725 elements); null when the message lists none. */
    public final List<OrderItem> getOrderItems() {
        // A new OrderItem is built for each element only to learn its message type. Matching
        // elements are copied into it, so every call returns new objects.
        List<OrderItem> items = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            OrderItem item = new OrderItem();
            if (element.getMessageType() == item.getMessageType()) {
                item.copyFrom(element);
                items.add(item);
            }
        }
        // An empty result becomes null, unlike getExpiries and getOptionGroups, which return an
        // empty list.
        return items.isEmpty() ? null : items;
    }

    private Date forwardDate;

    public final Date getForwardDate() {
        return forwardDate;
    }

    private List<PriceLevelDto> priceLevels;

    public final List<PriceLevelDto> getPriceLevels() {
        return priceLevels;
    }

    /** The instrument's expirations (its type 709 elements), each an option series or futures month. */
    public final List<ExpiryBean> getExpiries() {
        // Each call scans all groups again and returns a new list, which is empty when no element
        // matches.
        List<ExpiryBean> expiries = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            ExpiryBean expiry = new ExpiryBean();
            if (element.getMessageType() == expiry.getMessageType()) {
                expiry.copyFrom(element);
                expiries.add(expiry);
            }
        }
        return expiries;
    }

    /** The options of the instrument's expirations (its type 721 elements): each names its expiration's key and option type. */
    public final List<OptionGroupBean> getOptionGroups() {
        List<OptionGroupBean> groups = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            OptionGroupBean group = new OptionGroupBean();
            if (element.getMessageType() == group.getMessageType()) {
                group.copyFrom(element);
                // After the copy, the expiry key and style are set from the element's key and
                // option type fields. A missing option type leaves the style null, and byteValue
                // keeps only the low eight bits, so 200 becomes -56.
                group.setExpiryKey(element.getFieldValue(FieldId.FIELD_KEY));
                Number type = element.getFieldValue(FieldId.FIELD_OPTION_TYPE);
                group.setStyle(type == null ? null : type.byteValue());
                groups.add(group);
            }
        }
        return groups;
    }

    private List<PropertyEntry> properties;

    public final List<PropertyEntry> getProperties() {
        return properties;
    }

    /**
     * The result is boxed, so an absent hidden flag gives null, whereas isReadOnly below falls
     * back to false.
     */
    public final Boolean isHidden() {
        return getFieldValue(FieldId.FIELD_HIDDEN);
    }

    public final boolean isReadOnly() {
        // Passing false as the default makes a missing read-only flag read as false, which lets
        // this return a primitive.
        return getUnnecessaryFieldValue(FieldId.FIELD_READ_ONLY, false);
    }

    public final Long getTimestamp() {
        return getFieldValue(FieldId.FIELD_TIMESTAMP);
    }

    /**
     * The contract byte is held only on the object and read back through getContract after
     * setContract stores it.
     */
    private Byte contract;

    public final Byte getContract() {
        return contract;
    }

    public final void setContract(Byte contract) {
        this.contract = contract;
    }

    private Integer baseKey;

    /** The route of the instrument's data source, as the record gives it (else as set). */
    public final Integer getBaseKey() {
        // The record's quote route wins, and the value from setBaseKey is used only when that
        // field is absent. For example, field 3 with 5 set gives 3, and no field with 5 set gives
        // 5.
        Integer route = getFieldValue(FieldId.FIELD_QUOTE_ROUTE_ID);
        return route != null ? route : baseKey;
    }

    public final void setBaseKey(Integer baseKey) {
        this.baseKey = baseKey;
    }

    private Long quoteKey;

    /** The symbol id of the instrument's data source, as the record gives it (else as set). */
    public final Long getQuoteKey() {
        // The record's quote symbol id wins over the value from setQuoteKey, which is returned
        // only when the field is missing.
        Long symbol = getFieldValue(FieldId.FIELD_QUOTE_SYMBOL_ID);
        return symbol != null ? symbol : quoteKey;
    }

    public final void setQuoteKey(Long quoteKey) {
        this.quoteKey = quoteKey;
    }

    /** The route the instrument is listed on. */
    public final Integer getRouteId() {
        // This is the listing route, separate from the data-source route that getBaseKey returns.
        return getFieldValue(FieldId.FIELD_ROUTE_ID);
    }
}
