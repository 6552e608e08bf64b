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

    public final void setValue(long value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }
}
