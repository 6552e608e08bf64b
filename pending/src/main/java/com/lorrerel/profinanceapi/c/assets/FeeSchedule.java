package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 761.
 */
public final class FeeSchedule extends Message {

    public FeeSchedule() {
        setMessageType(761);
    }

    public final boolean isBlocked() {
        return getUnnecessaryFieldValue(FieldId.FIELD_BLOCKED, false);
    }
}
