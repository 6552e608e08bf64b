/*
 * Type 629 message that carries one integer in FIELD_VALUE.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * A command with one number.
 */
public final class IntCommand extends Request {
    public IntCommand() {
        setMessageType(629);
    }

    public final int getValue() {
        // The (Number) cast lets any stored numeric wrapper narrow through intValue, with 0 passed
        // as the fallback.
        return getUnnecessaryFieldValue(FieldId.FIELD_VALUE, (Number) 0).intValue();
    }

    public final void setValue(int value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }
}
