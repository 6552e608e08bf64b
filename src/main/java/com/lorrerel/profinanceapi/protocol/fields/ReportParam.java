/*
 * Group element 733 that holds one name and value pair as two string fields written through the
 * setters; newInstance gives a fresh, empty 733 element of the same kind.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 733.
 */
public final class ReportParam extends FieldGroup {

    public ReportParam() {
        setMessageType(733);
    }

    @Override
    public FieldElement newInstance() {
        return new ReportParam();
    }

    public final void setName(String value) {
        setFieldValue(FieldId.FIELD_NAME, value);
    }

    public final void setValue(String value) {
        setFieldValue(FieldId.FIELD_VALUE, value);
    }
}
