package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 463.
 */
public final class BrokerMessage extends Message {

    public BrokerMessage() {
        setMessageType(463);
    }

    public final Byte getType() {
        return getFieldValue(FieldId.FIELD_TYPE);
    }

    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    public final boolean isUnread() {
        return getUnnecessaryFieldValue(FieldId.FIELD_UNREAD, false);
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    public final String getMessage() {
        return getFieldValue(FieldId.FIELD_MESSAGE);
    }
}
