/*
 * Builds the code-607 history request. The constructor sets the type. Each protocol setter writes
 * one value through the inherited setFieldValue under its FieldId, so a caller sets only the
 * fields the request needs. The FieldId, SessionKey and int key setters instead store into members
 * of this object and do not pass through setFieldValue.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.SortOrder;
import com.lorrerel.profinanceapi.connection.SessionKey;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 607: bars of one symbol between two times; its fields travel as described
 * on FieldId. A continuous symbol is asked for by its relative value, any other by its id.
 */
public final class QuoteHistoryRequest extends Request {

    public QuoteHistoryRequest() {
        setMessageType(607);
    }

    /**
     * Unlike the values set further down, this and the next two members are kept on the object
     * itself and are not written with setFieldValue.
     */
    private FieldId fieldId;

    public final void setFieldId(FieldId fieldId) {
        this.fieldId = fieldId;
    }

    private SessionKey sessionKey;

    public final void setSessionKey(SessionKey sessionKey) {
        this.sessionKey = sessionKey;
    }

    private int key;

    public final void setKey(int key) {
        this.key = key;
    }

    public final void setAccountId(int value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, value);
    }

    public final void setCurrency(String value) {
        setFieldValue(FieldId.FIELD_CURRENCY, value);
    }

    public final void setSessionId(int value) {
        setFieldValue(FieldId.FIELD_HISTORY_SESSION, value);
    }

    public final void setRelativeValue(int value) {
        setFieldValue(FieldId.FIELD_RELATIVE_VALUE, value);
    }

    public final void setSymbolId(long value) {
        setFieldValue(FieldId.FIELD_SYMBOL_ID, value);
    }

    public final void setStartTime(long value) {
        setFieldValue(FieldId.FIELD_START_TIME, value);
    }

    public final void setEndTime(long value) {
        setFieldValue(FieldId.FIELD_END_TIME, value);
    }

    /**
     * The narrow parameter types decide the boxed type stored, so an int period must be cast
     * first, for example setPeriod((short) 60).
     */
    public final void setPeriod(short value) {
        setFieldValue(FieldId.FIELD_PERIOD, value);
    }

    public final void setBartype(byte value) {
        setFieldValue(FieldId.FIELD_BAR_TYPE, value);
    }

    public final void setLimit(int value) {
        setFieldValue(FieldId.FIELD_BAR_LIMIT, value);
    }

    /**
     * Sends the enum's declaration position as a byte, so the second SortOrder constant goes out
     * as 1. Reordering the enum changes what is sent. A null order is passed on as null instead of
     * being converted.
     */
    public final void setSortOrder(SortOrder value) {
        setFieldValue(FieldId.FIELD_SORT_ORDER, value == null ? null : (byte) value.ordinal());
    }

    public final void setToken(String value) {
        setFieldValue(FieldId.FIELD_TOKEN, value);
    }

    public final void setOffset(int value) {
        setFieldValue(FieldId.FIELD_OFFSET, value);
    }
}
