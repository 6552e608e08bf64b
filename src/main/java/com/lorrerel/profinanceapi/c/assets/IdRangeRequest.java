/*
 * Request of type 624 holding two long ids as protocol fields, written by the setters and read
 * back by the getters.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * A request for the ids between two ids.
 */
public final class IdRangeRequest extends Request {
    public IdRangeRequest() {
        setMessageType(624);
    }

    public final long getFirstId() {
        // Both getters pass 0 as the default, so an unset id reads as 0, and longValue lets any
        // stored Number type be read.
        return getUnnecessaryFieldValue(FieldId.FIELD_FIRST_ID, (Number) 0).longValue();
    }

    public final void setFirstId(long value) {
        setFieldValue(FieldId.FIELD_FIRST_ID, value);
    }

    public final long getSecondId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SECOND_ID, (Number) 0).longValue();
    }

    public final void setSecondId(long value) {
        setFieldValue(FieldId.FIELD_SECOND_ID, value);
    }
}
