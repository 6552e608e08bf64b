/*
 * Builds group element 714, which carries a single byte type field set through setType;
 * newInstance gives a fresh empty 714 group, so code holding only the base type can make more of
 * the same kind.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 714.
 */
public final class InstrumentTypeGroup extends FieldGroup {

    public InstrumentTypeGroup() {
        setMessageType(714);
    }

    @Override
    public FieldElement newInstance() {
        return new InstrumentTypeGroup();
    }

    public final void setType(byte value) {
        setFieldValue(FieldId.FIELD_TYPE, value);
    }
}
