package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Group element, type 764: the hours of a trading session on one day of the week: its start and
 * end as offsets (ms) from the start of the day.
 */
public final class SessionTimes extends FieldElement {

    public SessionTimes() {
        setMessageType(764);
    }

    @Override
    public FieldElement newInstance() {
        return new SessionTimes();
    }

    /** The day of the week, 0 for Sunday. */
    public final int getDayIndex() {
        return getUnnecessaryFieldValue(FieldId.FIELD_INDEX, 0);
    }

    public final long getStartOffset() {
        return getUnnecessaryFieldValue(FieldId.FIELD_START_TIME, 0L);
    }

    public final long getEndOffset() {
        return getUnnecessaryFieldValue(FieldId.FIELD_END_TIME, 0L);
    }
}
