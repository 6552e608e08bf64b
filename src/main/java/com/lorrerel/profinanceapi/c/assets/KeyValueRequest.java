/*
 * Type 632 message that holds a key, a value and a session id as fields, each read and written
 * through the same FieldId. The owner type and owner id are ordinary Java fields kept on the
 * object beside the field set, and they are not written through setFieldValue.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.CacheKey;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 632; its fields travel as described on FieldId.
 */
public final class KeyValueRequest extends Request {

    public KeyValueRequest() {
        setMessageType(632);
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final void setKey(String value) {
        setFieldValue(FieldId.FIELD_KEY, value);
    }

    public final void setValue(String value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }

    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    private CacheKey ownerType;

    public final void setOwnerType(CacheKey ownerType) {
        this.ownerType = ownerType;
    }

    public final CacheKey getOwnerType() {
        return ownerType;
    }

    /**
     * Stays 0 until setOwnerId is called.
     */
    private long ownerId;

    public final long getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public final String getValue() {
        // Reads the same FIELD_VALUE that setValue writes.
        return getFieldValue(FieldId.FIELD_VALUE);
    }
}
