/*
 * A type-75 session message with a heartbeat interval, an encryption seed and a sending time. The
 * numeric getters return 0 when their field is absent; the seed getter returns whatever is stored.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Session message (code 75) a node sends first: heartbeat interval, the seed and time the logon encrypts its password with.
 */
public final class SessionRequest extends Message {
    public SessionRequest() {
        setMessageType(75);
    }

    public final int getHeartbeatInterval() {
        return getUnnecessaryFieldValue(FieldId.FIELD_HEARTBEAT_INTERVAL, (Number) 0).intValue();
    }

    public final void setHeartbeatInterval(int value) {
        setFieldValue(FieldId.FIELD_HEARTBEAT_INTERVAL, value);
    }

    public final String getEncryptionSeed() {
        return getFieldValue(FieldId.FIELD_ENCRYPTION_SEED);
    }

    public final void setEncryptionSeed(String value) {
        setFieldValue(FieldId.FIELD_ENCRYPTION_SEED, value);
    }

    public final long getSendingTime() {
        // Read as any Number and widened to long, so a value decoded as an int reads back
        // unchanged.
        return getUnnecessaryFieldValue(FieldId.FIELD_SENDING_TIME, (Number) 0).longValue();
    }

    public final void setSendingTime(long value) {
        setFieldValue(FieldId.FIELD_SENDING_TIME, value);
    }
}
