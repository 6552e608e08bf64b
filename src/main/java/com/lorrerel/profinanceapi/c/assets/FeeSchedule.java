package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.fix.messages.SessionEntry;
import com.lorrerel.profinanceapi.protocol.fields.Element2;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Protocol message, code 761.
 */
public final class FeeSchedule extends Message {

    public FeeSchedule() {
        setMessageType(761);
    }

    public final boolean isBlocked() {
        return getUnnecessaryFieldValue(FieldId.FIELD_BLOCKED, false);
    }

    /** The current session of the schedule: its first session element, or null. */
    public final SessionEntry getSessionEntry() {
        for (Element2 element : getGroups()) {
            if (element.getMessageType() == 762) {
                SessionEntry entry = new SessionEntry();
                entry.copyFrom(element);
                return entry;
            }
        }
        return null;
    }
}
