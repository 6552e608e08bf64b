package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 617; its fields travel as described on FieldId.
 */
public final class EventRequest extends Request {

    public EventRequest() {
        setMessageType(617);
    }

    public final void setMsgType(String value) {
        setFieldValue(FieldId.FIELD_MSG_TYPE, value);
    }

    private String[] content;

    public final void setContent(String[] content) {
        this.content = content;
    }

    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }
}
