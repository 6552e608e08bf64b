/*
 * Request with code 644 carrying an int index and two long ids as fields, each read back with 0
 * passed as the default for a missing field.
 */
package com.lorrerel.profinanceapi.protocol.messages;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Updates a range of ids of one index, the request id being optional.
 */
public final class OptionalIdRangeUpdate extends Request {
    public OptionalIdRangeUpdate() {
        setMessageType(644);
    }

    public final int getIndex() {
        return getUnnecessaryFieldValue(FieldId.FIELD_INDEX, (Number) 0).intValue();
    }

    public final void setIndex(int value) {
        setFieldValue(FieldId.FIELD_INDEX, value);
    }

    /**
     * Read as a Number and narrowed with longValue, so a stored int and a stored long both come
     * back as long; setFirstId(5) reads back as 5.
     */
    public final long getFirstId() {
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
