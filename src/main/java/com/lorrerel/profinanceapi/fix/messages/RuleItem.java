/*
 * Wraps a group element of message type 736. Only the group id is read from a field. The value,
 * measure type and adapter id are plain local properties that are not linked to fields, so they
 * hold only what their setters stored: null, 0 and null until they are set.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 736.
 */
public final class RuleItem extends FieldElement {

    public RuleItem() {
        setMessageType(736);
    }

    @Override
    public FieldElement newInstance() {
        return new RuleItem();
    }

    public final Integer getGroupId() {
        return getFieldValue(FieldId.FIELD_GROUP_ID);
    }

    private Double value;

    /** The custody amount; null when the plan item has none. */
    public final Double getValue() {
        return value;
    }

    public final void setValue(Double value) {
        this.value = value;
    }

    /**
     * The default of 0 means a new item counts as basis points until setMeasureType changes it.
     */
    private int measureType;

    /** How the value is meant: 0 basis points. */
    public final int getMeasureType() {
        return measureType;
    }

    public final void setMeasureType(int measureType) {
        this.measureType = measureType;
    }

    private Integer adapterId;

    public final Integer getAdapterId() {
        return adapterId;
    }

    public final void setAdapterId(Integer adapterId) {
        this.adapterId = adapterId;
    }
}
