package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.b.format.ReportKind;
import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * A request for a calendar of the IPO or dividend list between two times (epoch milliseconds),
 * its texts in a language. The server answers with an OrdersResponse (the IPO offers) or a
 * PositionsResponse (the dividends).
 */
public final class CalendarRequest extends Request {
    public CalendarRequest(ReportKind kind, String language, long from, long to) {
        setMessageType(650);
        setFieldValue(FieldId.FIELD_KEY, kind.name());
        setFieldValue(FieldId.FIELD_LANGUAGE, language);
        setFieldValue(FieldId.FIELD_START_TIME, from);
        setFieldValue(FieldId.FIELD_END_TIME, to);
    }
}
