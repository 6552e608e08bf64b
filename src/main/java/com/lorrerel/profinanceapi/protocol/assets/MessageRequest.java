/*
 * Request of type 641 with a message type, a body, three integer fields and a session id, each
 * written under its own FieldId.
 */
package com.lorrerel.profinanceapi.protocol.assets;

import com.lorrerel.profinanceapi.b.format.MessageType;
import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 641; its fields travel as described on FieldId.
 */
public final class MessageRequest extends Request {

    public MessageRequest() {
        setMessageType(641);
    }

    public final void setType(MessageType value) {
        // The enum goes as its ordinal, so the third constant is sent as 2 and reordering
        // MessageType changes what is sent; null is passed on to setFieldValue instead of a
        // number.
        setFieldValue(FieldId.FIELD_TYPE, value == null ? null : Integer.valueOf(value.ordinal()));
    }

    public final void setBody(String value) {
        setFieldValue(FieldId.FIELD_BODY, value);
    }

    public final void setFirst(int value) {
        setFieldValue(FieldId.FIELD_FIRST, value);
    }

    public final void setSecond(int value) {
        setFieldValue(FieldId.FIELD_SECOND, value);
    }

    public final void setThird(int value) {
        setFieldValue(FieldId.FIELD_THIRD, value);
    }

    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }
}
