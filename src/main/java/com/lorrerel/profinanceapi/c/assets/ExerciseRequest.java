package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ExpiryOutcome;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 618; its fields travel as described on FieldId.
 */
public final class ExerciseRequest extends Request {

    public ExerciseRequest() {
        setMessageType(618);
    }

    public final void setOpenTime(long value) {
        setFieldValue(FieldId.FIELD_OPEN_TIME, value);
    }

    /** What to do with the expiring position, sent as the status byte (the outcome's ordinal). */
    public final void setOutcome(ExpiryOutcome outcome) {
        setFieldValue(FieldId.FIELD_STATUS, outcome == null ? null : (byte) outcome.ordinal());
    }

    /** The position's id. */
    public final void setId(long value) {
        setFieldValue(FieldId.FIELD_POSITION_ID, value);
    }
}
