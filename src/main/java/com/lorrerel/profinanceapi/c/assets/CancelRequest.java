/*
 * Builds a cancel request of message type 609 whose one field, the target id, names the request to
 * cancel.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Cancels the request with the given id.
 */
public final class CancelRequest extends Request {
    public CancelRequest() {
        setMessageType(609);
    }

    public final int getId() {
        // Returns 0 when no target id has been set.
        return getUnnecessaryFieldValue(FieldId.FIELD_TARGET_ID, (Number) 0).intValue();
    }

    public final void setId(int value) {
        setFieldValue(FieldId.FIELD_TARGET_ID, value);
    }
}
