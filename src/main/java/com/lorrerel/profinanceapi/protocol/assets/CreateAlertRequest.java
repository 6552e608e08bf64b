/*
 * Fills an alert request, type 613, with one setter per FieldId; every setter is final and shared
 * with subclasses, which pick their own type through the protected constructor, as
 * UpdateAlertRequest does with 669.
 */
package com.lorrerel.profinanceapi.protocol.assets;

import com.lorrerel.profinanceapi.c.assets.Request;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 613; its fields travel as described on FieldId.
 */
public class CreateAlertRequest extends Request {

    /**
     * Goes through the protected constructor so the type is set in one place.
     */
    public CreateAlertRequest() {
        this(613);
    }

    /** For the update request, which carries the same fields under its own code. */
    protected CreateAlertRequest(int code) {
        setMessageType(code);
    }

    public final void setCondition(byte value) {
        setFieldValue(FieldId.FIELD_CONDITION, value);
    }

    public final void setDirection(byte value) {
        setFieldValue(FieldId.FIELD_DIRECTION, value);
    }

    public final void setMode(byte value) {
        setFieldValue(FieldId.FIELD_MODE, value);
    }

    /**
     * The boxed setters take null, while the byte setters always store a value.
     */
    public final void setExpiry(Long value) {
        setFieldValue(FieldId.FIELD_EXPIRY, value);
    }

    public final void setType(byte value) {
        setFieldValue(FieldId.FIELD_TYPE, value);
    }

    public final void setStatus(byte value) {
        setFieldValue(FieldId.FIELD_STATUS, value);
    }

    public final void setAction(byte value) {
        setFieldValue(FieldId.FIELD_ACTION, value);
    }

    public final void setSymbolId(Long value) {
        setFieldValue(FieldId.FIELD_SYMBOL_ID, value);
    }

    /** The route of the alerted symbol. */
    public final void setIndex(Integer value) {
        // Written under FIELD_ROUTE_ID, not a field named after the index.
        setFieldValue(FieldId.FIELD_ROUTE_ID, value);
    }

    public final void setLevel(Double value) {
        // The alert level travels in FIELD_PRICE.
        setFieldValue(FieldId.FIELD_PRICE, value);
    }

    public final void setComment(String value) {
        setFieldValue(FieldId.FIELD_COMMENT, value);
    }

    public final void setReference(String value) {
        // The reference text travels in FIELD_KEY.
        setFieldValue(FieldId.FIELD_KEY, value);
    }

    /** The order placed when the alert fires. */
    public final void addOrder(com.lorrerel.profinanceapi.protocol.fields.OrderGroup order) {
        // Added through addElement as a group element rather than as a field.
        addElement(order);
    }
}
