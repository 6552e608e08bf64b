package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.b.format.ReportKind;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 728.
 */
public final class ProductProperty extends FieldElement {

    public ProductProperty() {
        setMessageType(728);
    }

    @Override
    public FieldElement newInstance() {
        return new ProductProperty();
    }

    /** The group of the property, by its name in the key field. */
    public final ReportKind getKey() {
        return ReportKind.fromKey(getFieldValue(FieldId.FIELD_KEY));
    }

    /** The values: the value field, comma separated. */
    public final String[] getValues() {
        String text = getUnnecessaryFieldValue(FieldId.FIELD_VALUE, "");
        return text.isEmpty() ? new String[0] : text.split(",");
    }

    public final int getOperator() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TYPE, 0);
    }
}
