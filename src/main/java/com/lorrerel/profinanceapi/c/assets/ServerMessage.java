/*
 * A type-68 key/value message. The key and the value are strings returned as stored, with no
 * default, while the owner id and the owner type index are numbers that fall back to 0 when
 * absent.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Server message (code 68): a key and a value, e.g. key "finishblocktransfer" at the end of the initial data.
 */
public final class ServerMessage extends Message {
    public ServerMessage() {
        setMessageType(68);
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }

    public final void setKey(String value) {
        setFieldValue(FieldId.FIELD_KEY, value);
    }

    public final String getValue() {
        return getFieldValue(FieldId.FIELD_VALUE);
    }

    public final void setValue(String value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }

    public final long getOwnerId() {
        // Any stored Number is converted to long; a missing field gives 0, so 0 cannot be told
        // apart from an absent owner.
        return getUnnecessaryFieldValue(FieldId.FIELD_OWNER_ID, (Number) 0).longValue();
    }

    public final void setOwnerId(long value) {
        setFieldValue(FieldId.FIELD_OWNER_ID, value);
    }

    public final int getOwnerTypeIndex() {
        return getUnnecessaryFieldValue(FieldId.FIELD_OWNER_TYPE_INDEX, (Number) 0).intValue();
    }

    public final void setOwnerTypeIndex(int value) {
        setFieldValue(FieldId.FIELD_OWNER_TYPE_INDEX, value);
    }
}
