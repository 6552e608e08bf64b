/*
 * Reads and writes one subscription group element. Its id and type are plain field values, and the
 * type's bits are read as three flags. It keeps a nested connection-info group as a child element.
 */
package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group 30 element of the entry point logon reply: a node id, its type bits (1 trading, 2 quotes, 4 news) and its ConnectionInfo.
 */
public final class Subscription extends FieldElement {
    public Subscription() {
        setMessageType(30);
    }

    @Override
    public FieldElement newInstance() {
        return new Subscription();
    }

    public final int getId() {
        // An absent id or type reads as 0, and the Number default lets any stored numeric width be
        // narrowed to int.
        return getUnnecessaryFieldValue(FieldId.FIELD_ID, (Number) 0).intValue();
    }

    public final void setId(int value) {
        setFieldValue(FieldId.FIELD_ID, value);
    }

    public final int getType() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TYPE, (Number) 0).intValue();
    }

    public final void setType(int value) {
        setFieldValue(FieldId.FIELD_TYPE, value);
    }

    /**
     * Each flag tests one bit of the type, so type 5 (1 + 4) gives trading and news but not
     * quotes.
     */
    public final boolean hasTrading() {
        return (getType() & 1) != 0;
    }

    public final boolean hasQuotes() {
        return (getType() & 2) != 0;
    }

    public final boolean hasNews() {
        return (getType() & 4) != 0;
    }

    public final ConnectionInfo getConnectionInfo() {
        java.util.List<ConnectionInfo> infos = getGroups(705);
        return infos == null ? null : infos.get(0);
    }

    public final void setConnectionInfo(ConnectionInfo info) {
        // Removes the ConnectionInfo children from the group list before adding the given one, so
        // that the getter's first group of type 705 is the new one.
        getGroups().removeIf(element -> element instanceof ConnectionInfo);
        addElement(info);
    }
}
