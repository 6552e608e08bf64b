package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.OrderEntry;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;
import java.util.List;

/**
 * Protocol message, code 648.
 */
public final class OrdersResponse extends Message {

    public OrdersResponse() {
        setMessageType(648);
    }

    private List<OrderEntry> entries;

    public final List<OrderEntry> getEntries() {
        return entries;
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }
}
