package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.domain.enums.ExerciseStatus;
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

    private ExerciseStatus outcome;

    public final void setOutcome(ExerciseStatus outcome) {
        this.outcome = outcome;
    }
}
