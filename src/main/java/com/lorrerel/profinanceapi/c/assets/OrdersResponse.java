/*
 * Response of type 648 that turns its generic group elements into typed entries. getEntries keeps
 * only the elements whose type matches an OrderEntry's, copying each into a new object.
 * getRequestId reads the request id field.
 */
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

    /** The IPO offers of the response (its type 723 elements). */
    public final List<OrderEntry> getEntries() {
        List<OrderEntry> entries = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            OrderEntry entry = new OrderEntry();
            // A fresh OrderEntry is built on each pass just to learn its type; other elements are
            // skipped, so with no match the result is an empty list, not null.
            if (element.getMessageType() == entry.getMessageType()) {
                entry.copyFrom(element);
                entries.add(entry);
            }
        }
        return entries;
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }
}
