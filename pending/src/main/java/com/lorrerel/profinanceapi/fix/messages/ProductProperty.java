package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 728.
 */
public final class ProductProperty extends Element2 {

    public ProductProperty() {
        setMessageType(728);
    }

    @Override
    public Element2 newInstance() {
        return new ProductProperty();
    }

    public final String getKey() {
        return getFieldValue(FieldId.FIELD_KEY);
    }
}
