/*
 * Group element 719, read from incoming data, that exposes its text field; newInstance yields a
 * fresh empty 719 part for code that holds only the base type.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 719.
 */
public final class NewsTextPart extends FieldGroup {

    public NewsTextPart() {
        setMessageType(719);
    }

    @Override
    public FieldElement newInstance() {
        return new NewsTextPart();
    }

    public final String getText() {
        return getFieldValue(FieldId.FIELD_TEXT);
    }
}
