/*
 * Group element of type 708 holding one exchange name.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 708.
 */
public final class ExchangeGroup extends FieldGroup {

    public ExchangeGroup() {
        setMessageType(708);
    }

    /**
     * Returns this class rather than a plain FieldElement, so a codec with an ExchangeGroup
     * registered decodes 708 elements as ExchangeGroup.
     */
    @Override
    public FieldElement newInstance() {
        return new ExchangeGroup();
    }

    public final void setExchange(String value) {
        setFieldValue(FieldId.FIELD_EXCHANGE, value);
    }
}
