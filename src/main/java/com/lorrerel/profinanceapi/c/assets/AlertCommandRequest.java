package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 760; its fields travel as described on FieldId.
 */
public final class AlertCommandRequest extends Request {

    public AlertCommandRequest() {
        setMessageType(760);
    }

    public final void setAlertId(Long value) {
        setFieldValue(FieldId.FIELD_ALERT_ID, value);
    }

    public final void setCommand(byte value) {
        setFieldValue(FieldId.FIELD_COMMAND, value);
    }
}
