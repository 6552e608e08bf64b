/*
 * Request of type 651 about one position: setters write its id, open time, quantity and trailing
 * offset into separate fields, in any order.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 651; its fields travel as described on FieldId.
 */
public final class PositionRequest extends Request {

    public PositionRequest() {
        setMessageType(651);
    }

    public final void setOpenTime(long value) {
        setFieldValue(FieldId.FIELD_OPEN_TIME, value);
    }

    public final void setQuantity(double value) {
        setFieldValue(FieldId.FIELD_QUANTITY, value);
    }

    /**
     * Unlike the primitive setters, this one takes a boxed Double, so a null offset can be handed
     * on as well.
     */
    public final void setTrailingOffset(Double value) {
        setFieldValue(FieldId.FIELD_TRAILING_OFFSET, value);
    }

    /** The position's id. */
    public final void setId(long value) {
        setFieldValue(FieldId.FIELD_POSITION_ID, value);
    }
}
