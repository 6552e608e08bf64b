/*
 * Group element of type 707 for a document, backed entirely by its fields: id, name and content
 * are read and written through the element's field storage, so setters and getters see the same
 * values.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * A product document: id, name and content.
 */
public final class DocumentField extends FieldElement {
    public DocumentField() {
        setMessageType(707);
    }

    @Override
    public FieldElement newInstance() {
        return new DocumentField();
    }

    /**
     * Reads 0 when the id field is absent, so a missing id and an id of 0 look the same.
     */
    public final long getId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0).longValue();
    }

    public final void setId(long value) {
        setFieldValue(FieldId.FIELD_ID, value);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final void setName(String value) {
        setFieldValue(FieldId.FIELD_NAME, value);
    }

    public final String getContent() {
        return getFieldValue(FieldId.FIELD_CONTENT);
    }

    public final void setContent(String value) {
        setFieldValue(FieldId.FIELD_CONTENT, value);
    }
}
