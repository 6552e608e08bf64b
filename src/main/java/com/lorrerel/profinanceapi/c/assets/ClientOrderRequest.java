/*
 * Builds a request of message type 610 that names an order and a position through two long wire
 * fields. The client panel id is kept only on the object.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 610; its fields travel as described on FieldId.
 */
public final class ClientOrderRequest extends Request {

    public ClientOrderRequest() {
        setMessageType(610);
    }

    /**
     * Written as a long field; this class has no getter, so the value is only read back through
     * the base class.
     */
    public final void setOrderId(long value) {
        setFieldValue(FieldId.FIELD_ORDER_ID, value);
    }

    public final void setPositionId(long value) {
        setFieldValue(FieldId.FIELD_POSITION_ID, value);
    }


    /**
     * Object state only, not written into the message; it is 0 until set.
     */
    private int clientPanelId;

    public final int getClientPanelId() {
        return clientPanelId;
    }

    public final void setClientPanelId(int clientPanelId) {
        this.clientPanelId = clientPanelId;
    }
}
