package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 738.
 */
public final class Tag extends Element2 {

    public Tag() {
        setMessageType(738);
    }

    @Override
    public Element2 newInstance() {
        return new Tag();
    }

    public final Long getId() {
        return getFieldValue(FieldId.FIELD_ID);
    }
}
