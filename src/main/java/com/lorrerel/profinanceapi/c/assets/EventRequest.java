/*
 * Builds a log event of message type 617 from a type text, a session id, a time, a kind and
 * content. The kind travels as its ordinal. The content parts travel as one text joined by the
 * unit separator (U+001F), which getContents splits apart again. setContent and setContents both
 * end in setContentText, so every content setter overwrites the same field.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.model.trading.EventKind;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * An app event or info message for the server log: its type, kind, JSON contents and time.
 */
public final class EventRequest extends Request {
    public EventRequest() {
        setMessageType(617);
    }

    public final String getMsgType() {
        return getFieldValue(FieldId.FIELD_MSG_TYPE);
    }

    public final void setMsgType(String value) {
        setFieldValue(FieldId.FIELD_MSG_TYPE, value);
    }

    public final long getSessionId() {
        // Returns 0 when no session id has been set; getTimestamp does the same for the time.
        return getUnnecessaryFieldValue(FieldId.FIELD_SESSION_ID, (Number) 0).longValue();
    }

    public final void setSessionId(long value) {
        setFieldValue(FieldId.FIELD_SESSION_ID, value);
    }

    public final long getTimestamp() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TIMESTAMP, (Number) 0).longValue();
    }

    public final void setTimestamp(long value) {
        setFieldValue(FieldId.FIELD_TIMESTAMP, value);
    }

    public final String getContentText() {
        return getFieldValue(FieldId.FIELD_CONTENT);
    }

    public final void setContentText(String value) {
        setFieldValue(FieldId.FIELD_CONTENT, value);
    }

    public final EventKind getKind() {
        Number kind = getFieldValue(FieldId.FIELD_KIND);
        // Maps the stored ordinal back through EventKind.values(); returns null when the kind is
        // absent.
        return kind == null ? null : EventKind.values()[kind.intValue()];
    }

    public final void setKind(EventKind kind) {
        // The kind is sent as its ordinal, which getKind turns back into the constant.
        setFieldValue(FieldId.FIELD_KIND, kind.ordinal());
    }

    /** The contents, sent as one text with the parts separated by the unit separator. */
    public final String[] getContents() {
        String text = getContentText();
        return text == null ? new String[0] : text.split("\u001f", -1);
    }

    public final void setContents(String[] contents) {
        // Joining with the same separator lets getContents return the same parts, as long as no
        // part itself contains U+001F.
        setContentText(String.join("\u001f", contents));
    }

    public final void setContent(String[] content) {
        setContents(content);
    }
}
