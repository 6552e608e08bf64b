/*
 * Reads an instrument of message type 614 from wire fields: id, name, currency code, precision and
 * flags. Each of these getters returns null when its field is absent. The price levels are a plain
 * list that stays null until setPriceLevels is called.
 */
package com.lorrerel.profinanceapi.c.assets;

import java.util.List;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 614.
 */
public final class CustomInstrumentMessage extends Message {

    public CustomInstrumentMessage() {
        setMessageType(614);
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final String getCurrencyCode() {
        return getFieldValue(FieldId.FIELD_CURRENCY_CODE);
    }

    public final Integer getPrecision() {
        return getFieldValue(FieldId.FIELD_PRECISION);
    }

    /**
     * Typed as Byte, so the flags field is read as a single byte.
     */
    public final Byte getFlags() {
        return getFieldValue(FieldId.FIELD_FLAGS);
    }

    /**
     * Not read from the wire; it stays null until a caller sets it.
     */
    private List<Object> priceLevels;

    public final List<Object> getPriceLevels() {
        return priceLevels;
    }

    public final void setPriceLevels(List<Object> priceLevels) {
        this.priceLevels = priceLevels;
    }
}
