/*
 * Builds a type 628 message that carries the parameters of an instrument search. The constructor
 * fixes the type, and each setter writes one field through setFieldValue; the class has no getters
 * to read the fields back. Two setters write under a FieldId named differently from the setter:
 * setSessionId writes FIELD_REQUEST_ID and setUnfixType writes FIELD_SEARCH_SCOPE.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 628; its fields travel as described on FieldId.
 */
public final class InstrumentsRequest extends Request {

    public InstrumentsRequest() {
        setMessageType(628);
    }

    public final void setLocalization(String value) {
        setFieldValue(FieldId.FIELD_LOCALIZATION, value);
    }

    /** The caller's id for the search, which its answer carries back. */
    public final void setSessionId(Integer value) {
        // The parameter is a boxed Integer, so a null can be passed here, unlike the primitive
        // byte and boolean setters.
        setFieldValue(FieldId.FIELD_REQUEST_ID, value);
    }

    public final void setFlags(byte value) {
        setFieldValue(FieldId.FIELD_FLAGS, value);
    }

    public final void setDateFormat(String value) {
        setFieldValue(FieldId.FIELD_DATE_FORMAT, value);
    }

    public final void setShowAll(boolean value) {
        setFieldValue(FieldId.FIELD_SHOW_ALL, value);
    }

    public final void setSeparator(String value) {
        setFieldValue(FieldId.FIELD_SEPARATOR, value);
    }

    public final void setCached(boolean value) {
        setFieldValue(FieldId.FIELD_CACHED, value);
    }

    public final void setSymbol(String value) {
        setFieldValue(FieldId.FIELD_SYMBOL, value);
    }

    public final void setFilter(String value) {
        setFieldValue(FieldId.FIELD_FILTER, value);
    }

    /** The scope of the search (UnfixType's code). */
    public final void setUnfixType(byte value) {
        setFieldValue(FieldId.FIELD_SEARCH_SCOPE, value);
    }
}
