package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 720.
 */
public final class NotificationRecord extends FieldGroup {

    public NotificationRecord() {
        setMessageType(720);
    }

    @Override
    public Element2 newInstance() {
        return new NotificationRecord();
    }

    public final Long getDate() {
        return getFieldValue(FieldId.FIELD_DATE);
    }

    public final Boolean isUnread() {
        return getFieldValue(FieldId.FIELD_UNREAD);
    }

    public final String getTitle() {
        return getFieldValue(FieldId.FIELD_TITLE);
    }

    public final String getMessage() {
        return getFieldValue(FieldId.FIELD_MESSAGE);
    }
}
