package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 707.
 */
public final class DocumentField extends Element2 {

    public DocumentField() {
        setMessageType(707);
    }

    @Override
    public Element2 newInstance() {
        return new DocumentField();
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }
}
