/*
 * Wraps a group element of type 738 whose only read field is a Long id.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 738.
 */
public final class Tag extends FieldElement {

    public Tag() {
        setMessageType(738);
    }

    @Override
    public FieldElement newInstance() {
        return new Tag();
    }

    public final Long getId() {
        // Null when the id field is absent.
        return getFieldValue(FieldId.FIELD_ID);
    }
}
