package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 473.
 */
public final class ReportMessage extends Message {

    public ReportMessage() {
        setMessageType(473);
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }

    public final boolean isLast() {
        return getUnnecessaryFieldValue(FieldId.FIELD_LAST, false);
    }
}
