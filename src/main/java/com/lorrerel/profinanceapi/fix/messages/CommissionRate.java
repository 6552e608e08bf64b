package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 766.
 */
public final class CommissionRate extends FieldElement {

    public CommissionRate() {
        setMessageType(766);
    }

    @Override
    public FieldElement newInstance() {
        return new CommissionRate();
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    /** The commission type (module) the rate belongs to: the id field. */
    public final int getComTypeId() {
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0).intValue();
    }
}
