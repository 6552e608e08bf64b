package com.lorrerel.profinanceapi.protocol.assets;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 613; its fields travel as described on FieldId.
 */
public final class CreateAlertRequest extends Request {

    public CreateAlertRequest() {
        setMessageType(613);
    }

    public final void setCondition(byte value) {
        setFieldValue(FieldId.FIELD_CONDITION, value);
    }

    public final void setDirection(byte value) {
        setFieldValue(FieldId.FIELD_DIRECTION, value);
    }

    public final void setMode(byte value) {
        setFieldValue(FieldId.FIELD_MODE, value);
    }

    public final void setExpiry(Long value) {
        setFieldValue(FieldId.FIELD_EXPIRY, value);
    }

    public final void setType(byte value) {
        setFieldValue(FieldId.FIELD_TYPE, value);
    }

    public final void setStatus(byte value) {
        setFieldValue(FieldId.FIELD_STATUS, value);
    }

    public final void setAction(byte value) {
        setFieldValue(FieldId.FIELD_ACTION, value);
    }
}
