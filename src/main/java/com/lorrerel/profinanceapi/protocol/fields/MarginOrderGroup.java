/*
 * Turns an order into group element 715. The order's fields are copied in through an OrderElement,
 * and then the operation mode and warning mode are stored as byte ordinals.
 */
package com.lorrerel.profinanceapi.protocol.fields;

import com.lorrerel.profinanceapi.protocol.core.FieldGroup;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.b.format.MarginWarningMode;
import com.lorrerel.profinanceapi.b.format.OperationMode;
import com.lorrerel.profinanceapi.fix.messages.OrderElement;
import com.lorrerel.profinanceapi.trading.Order;

/**
 * Group element, type 715.
 */
public final class MarginOrderGroup extends FieldGroup {

    public MarginOrderGroup() {
        setMessageType(715);
    }

    @Override
    public FieldElement newInstance() {
        return new MarginOrderGroup();
    }

    /** The order's fields with the side to work out the margin for and the warning mode. */
    public final void fillFromOrder(Order order, OperationMode operationMode, MarginWarningMode warningMode) {
        copyFrom(new OrderElement(order));
        // Set after copyFrom so that the group's code is 715 whatever type the copied element
        // carried.
        setMessageType(715);
        // Each mode is stored as its ordinal byte, so the third constant of an enum writes 2 and a
        // null mode stores null; reordering either enum changes what is written.
        setFieldValue(FieldId.FIELD_OPERATION_TYPE, operationMode == null ? null : (byte) operationMode.ordinal());
        setFieldValue(FieldId.FIELD_STATUS, warningMode == null ? null : (byte) warningMode.ordinal());
    }
}
