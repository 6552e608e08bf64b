package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 762: one trading session of a schedule: its session type key and the role of
 * the price source during it.
 */
public final class SessionEntry extends Element2 {

    public SessionEntry() {
        setMessageType(762);
    }

    @Override
    public Element2 newInstance() {
        return new SessionEntry();
    }

    /** The session type's key. */
    public final int getKey() {
        return getUnnecessaryFieldValue(FieldId.FIELD_TYPE, 0);
    }

    /** The role of the price source in this session (SourceRole's ordinal). */
    public final int getSourceRole() {
        return getUnnecessaryFieldValue(FieldId.FIELD_SORT_INDEX, 0);
    }
}
