/*
 * Message of type 421 that reads its instrument id directly from the stored fields as an Integer.
 * The symbols list and the expiry key are plain members kept apart from those fields.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 421.
 */
public final class QuoteUpdateMessage extends Message {

    public QuoteUpdateMessage() {
        setMessageType(421);
    }

    public final Integer getInstrumentId() {
        return getFieldValue(FieldId.FIELD_INSTRUMENT_ID);
    }

    private List symbols;

    public final List getSymbols() {
        return symbols;
    }

    private String expiryKey;

    public final String getExpiryKey() {
        return expiryKey;
    }

    public final void setExpiryKey(String expiryKey) {
        this.expiryKey = expiryKey;
    }
}
