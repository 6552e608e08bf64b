package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 717.
 */
public final class NameEntry extends Element2 {

    public NameEntry() {
        setMessageType(717);
    }

    @Override
    public Element2 newInstance() {
        return new NameEntry();
    }

    public final Short getCode() {
        return getFieldValue(FieldId.FIELD_CODE);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }
}
