/*
 * Sets message type 41 on construction and adds one accessor for its id field.
 */
package com.lorrerel.profinanceapi.core.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import com.lorrerel.profinanceapi.c.assets.Message;

/**
 * Protocol message, code 41.
 */
public final class Message41 extends Message {

    public Message41() {
        setMessageType(41);
    }

    /**
     * Reads FIELD_ID with 0L given as the fallback value, then narrows through Number.longValue to
     * a primitive long.
     */
    public final long getId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0L).longValue();
    }
}
