package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 762: one trading session of a schedule: its session type key and the role of
 * the price source during it.
 */
public final class SessionEntry extends FieldElement {

    public SessionEntry() {
        setMessageType(762);
    }

    @Override
    public FieldElement newInstance() {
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

    /** The session's name as the schedule shows it. */
    public final String getLabel() {
        return getFieldValue(FieldId.FIELD_LABEL);
    }

    /** The session's hours by day of the week (0 Sunday .. 6 Saturday); null on days it does not open. */
    public final java.util.List<SessionTimes> getTimeSlots() {
        java.util.List<SessionTimes> slots = new java.util.ArrayList<>(java.util.Collections.nCopies(7, (SessionTimes) null));
        for (FieldElement element : getGroups()) {
            if (element.getMessageType() == 764) {
                SessionTimes times = new SessionTimes();
                times.copyFrom(element);
                if (times.getDayIndex() >= 0 && times.getDayIndex() < 7) {
                    slots.set(times.getDayIndex(), times);
                }
            }
        }
        return slots;
    }
}
