/*
 * A type-56 session control message carrying an event code, a reason and a text. getEvent turns
 * the stored byte code into a SessionEvent by its ordinal.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.SessionEvent;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Session control (code 56): the server ends a session with an event, a reason and a text.
 */
public final class SessionControlMessage extends Message {
    public SessionControlMessage() {
        setMessageType(56);
    }

    public final byte getEventCode() {
        return getUnnecessaryFieldValue(FieldId.FIELD_EVENT_CODE, (Number) 0).byteValue();
    }

    public final void setEventCode(byte value) {
        setFieldValue(FieldId.FIELD_EVENT_CODE, value);
    }

    public final int getReason() {
        return getUnnecessaryFieldValue(FieldId.FIELD_REASON, (Number) 0).intValue();
    }

    public final void setReason(int value) {
        setFieldValue(FieldId.FIELD_REASON, value);
    }

    public final String getText() {
        return getFieldValue(FieldId.FIELD_TEXT);
    }

    public final void setText(String value) {
        setFieldValue(FieldId.FIELD_TEXT, value);
    }

    public final SessionEvent getEvent() {
        byte code = getEventCode();
        // Maps by declaration order, so code 2 is the third constant, and an absent field reads as
        // 0, the first constant. Negative codes, or codes at or past the constant count, yield
        // null instead of throwing.
        return code >= 0 && code < SessionEvent.values().length ? SessionEvent.values()[code] : null;
    }
}
