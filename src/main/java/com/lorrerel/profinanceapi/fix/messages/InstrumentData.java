/*
 * Instrument description of group type 712 that holds two kinds of state. Most getters read wire
 * fields through FieldElement, while the expiries and tags lists, the exchange id and the category
 * are ordinary fields of this object that callers set or fill. The flag getters pass false as the
 * default to getUnnecessaryFieldValue and return primitives; the other getters return boxed
 * values.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Group element, type 712.
 */
public final class InstrumentData extends FieldElement {

    public InstrumentData() {
        setMessageType(712);
    }

    @Override
    public FieldElement newInstance() {
        return new InstrumentData();
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    public final Long getSymbolId() {
        return getFieldValue(FieldId.FIELD_SYMBOL_ID);
    }

    /** The tradable id of the instrument's symbol (the symbol id field). */
    public final Long getTradableId() {
        return getSymbolId();
    }

    /**
     * Gives the same value as getTradableId under a second spelling; both delegate to getSymbolId.
     */
    public final Long getTradableID() {
        return getSymbolId();
    }

    public final boolean isAutoRoll() {
        // False is the default passed in, and the result is a primitive boolean; isRollable and
        // isRestricted follow the same pattern.
        return getUnnecessaryFieldValue(FieldId.FIELD_AUTO_ROLL, false);
    }

    public final boolean isRollable() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ROLLABLE, false);
    }

    public final Double getContractSize() {
        return getFieldValue(FieldId.FIELD_CONTRACT_SIZE);
    }

    public final Integer getPointsDigits() {
        return getFieldValue(FieldId.FIELD_POINTS_DIGITS);
    }

    public final String getSeriesName() {
        return getFieldValue(FieldId.FIELD_SERIES_NAME);
    }

    public final String getSeriesCode() {
        return getFieldValue(FieldId.FIELD_SERIES_CODE);
    }

    public final String getSeriesId() {
        return getFieldValue(FieldId.FIELD_SERIES_ID);
    }

    public final Integer getPriority() {
        return getFieldValue(FieldId.FIELD_PRIORITY);
    }

    public final boolean isRestricted() {
        return getUnnecessaryFieldValue(FieldId.FIELD_RESTRICTED, false);
    }

    public final String getSessionId() {
        return getFieldValue(FieldId.FIELD_SESSION_ID);
    }

    /**
     * getExpiries returns this list by reference, so callers add expiries to it directly; it
     * starts empty, not null.
     */
    private List<ExpiryBean> expiries = new java.util.ArrayList<>();

    public final List<ExpiryBean> getExpiries() {
        return expiries;
    }

    /**
     * Like expiries, this list is handed out by reference and starts empty.
     */
    private List<Tag> tags = new java.util.ArrayList<>();

    public final List<Tag> getTags() {
        return tags;
    }

    /** The instrument's type, by its code; null when the data has none. */
    public final com.lorrerel.utils.enums.InstrumentType getInstrumentType() {
        Number code = getFieldValue(FieldId.FIELD_INSTRUMENT_TYPE);
        return com.lorrerel.utils.enums.InstrumentType.Companion.fromValue(code);
    }

    /**
     * Not backed by a wire field in this class; it stays null until setExchangeId is called.
     */
    private Integer exchangeId;

    public final Integer getExchangeId() {
        return exchangeId;
    }

    public final void setExchangeId(Integer exchangeId) {
        this.exchangeId = exchangeId;
    }

    /**
     * Also null until setCategory is called.
     */
    private String category;

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }
}
