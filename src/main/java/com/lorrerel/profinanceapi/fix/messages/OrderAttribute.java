/*
 * Group element of message type 722 that describes a named attribute with an id, a quantity, and a
 * minimum and maximum price, all exposed through read-only boxed getters.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 722.
 */
public final class OrderAttribute extends FieldElement {

    public OrderAttribute() {
        setMessageType(722);
    }

    @Override
    public FieldElement newInstance() {
        return new OrderAttribute();
    }

    public final Integer getId() {
        // Reads the id as any Number and narrows it with intValue, so a Long id beyond the int
        // range wraps around; a null value returns null.
        Number id = getFieldValue(FieldId.FIELD_ID);
        return id == null ? null : id.intValue();
    }

    public final Double getQuantity() {
        return getFieldValue(FieldId.FIELD_QUANTITY);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    public final Double getMaxPrice() {
        return getFieldValue(FieldId.FIELD_MAX_PRICE);
    }

    public final Double getMinPrice() {
        return getFieldValue(FieldId.FIELD_MIN_PRICE);
    }
}
