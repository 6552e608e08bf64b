/*
 * Response of type 652 that reads its request id from a field and builds typed dividend entries
 * from its group elements. The entries are filtered by message type and copied into new objects.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 652.
 */
public final class PositionsResponse extends Message {

    public PositionsResponse() {
        setMessageType(652);
    }

    public final Integer getRequestId() {
        return getFieldValue(FieldId.FIELD_REQUEST_ID);
    }

    /** The dividend entries of the response (its type 726 elements). */
    public final java.util.List<com.lorrerel.profinanceapi.fix.messages.DividendEntry> getEntries() {
        java.util.List<com.lorrerel.profinanceapi.fix.messages.DividendEntry> entries = new java.util.ArrayList<>();
        for (com.lorrerel.profinanceapi.protocol.fields.FieldElement element : getGroups()) {
            com.lorrerel.profinanceapi.fix.messages.DividendEntry entry = new com.lorrerel.profinanceapi.fix.messages.DividendEntry();
            // The entry is built first only to learn its type; elements of other types are
            // dropped, so getEntries gives an empty list rather than null when none match.
            if (element.getMessageType() == entry.getMessageType()) {
                entry.copyFrom(element);
                entries.add(entry);
            }
        }
        return entries;
    }
}
