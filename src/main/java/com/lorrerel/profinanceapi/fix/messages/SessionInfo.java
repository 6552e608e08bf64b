package com.lorrerel.profinanceapi.fix.messages;

import com.lorrerel.profinanceapi.model.status.StatusCodes;
import com.lorrerel.profinanceapi.protocol.fields.FieldElement;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Group element, type 763: one special day of a trading schedule (a holiday or a shortened day):
 * its date, name and work status.
 */
public final class SessionInfo extends FieldElement {

    public SessionInfo() {
        setMessageType(763);
    }

    @Override
    public FieldElement newInstance() {
        return new SessionInfo();
    }

    /** The day (ms, UTC midnight). */
    public final long getDate() {
        return getUnnecessaryFieldValue(FieldId.FIELD_DATE, 0L);
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTimeInMillis(getDate());
        return calendar;
    }

    public final int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    /** The month, 1-based. */
    public final int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    public final int getDay() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    public final String getName() {
        return getFieldValue(FieldId.FIELD_NAME);
    }

    /** The day's status (WorkStatus's ordinal); a day listed without one is not worked. */
    public final StatusCodes.WorkStatus getStatus() {
        Byte status = getFieldValue(FieldId.FIELD_STATUS);
        return status == null ? StatusCodes.WorkStatus.NOT_WORKING : StatusCodes.WorkStatus.values()[status];
    }
}
