package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.ProductProperty;
import com.lorrerel.profinanceapi.fix.messages.ProductRecord;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 125.
 */
public final class ProductMessage extends Message {

    public ProductMessage() {
        setMessageType(125);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final String getDescription() {
        return getFieldValue(FieldId.FIELD_DESCRIPTION);
    }

    public final Boolean getActive() {
        return getFieldValue(FieldId.FIELD_ACTIVE);
    }

    private List<ProductProperty> properties;

    public final List<ProductProperty> getProperties() {
        return properties;
    }

    private List<ProductRecord> records;

    public final List<ProductRecord> getRecords() {
        return records;
    }

    public final String getNote() {
        return getFieldValue(FieldId.FIELD_NOTE);
    }

    public final Double getMaxPrice() {
        return getFieldValue(FieldId.FIELD_MAX_PRICE);
    }
}
