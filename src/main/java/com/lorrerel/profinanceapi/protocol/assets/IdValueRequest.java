/*
 * Request of type 627 carrying an account id, a target id and a value, each under its own FieldId.
 */
package com.lorrerel.profinanceapi.protocol.assets;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 627; its fields travel as described on FieldId.
 */
public final class IdValueRequest extends Request {

    public IdValueRequest() {
        setMessageType(627);
    }

    public final void setAccountId(int value) {
        setFieldValue(FieldId.FIELD_ACCOUNT_ID, value);
    }

    public final int getId() {
        // Reads through Number so that both a stored Integer and the default 0 convert with
        // intValue; an absent target id gives 0.
        return getUnnecessaryFieldValue(FieldId.FIELD_TARGET_ID, (Number) 0).intValue();
    }

    public final void setId(int value) {
        setFieldValue(FieldId.FIELD_TARGET_ID, value);
    }

    public final long getValue() {
        String value = getFieldValue(FieldId.FIELD_VALUE);
        return value == null ? 0L : Long.parseLong(value);
    }

    public final void setValue(long value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }
}
