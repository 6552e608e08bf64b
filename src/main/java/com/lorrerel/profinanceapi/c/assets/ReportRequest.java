/*
 * Builds a type-658 report request: the report type, the localization and the show-details flag
 * each go into the message's field values through setFieldValue, with no local state of its own.
 */
package com.lorrerel.profinanceapi.c.assets;

import com.lorrerel.profinanceapi.protocol.fields.FieldId;

/**
 * Request message, code 658; its fields travel as described on FieldId.
 */
public final class ReportRequest extends Request {

    public ReportRequest() {
        setMessageType(658);
    }


    public final void setReportType(int value) {
        setFieldValue(FieldId.FIELD_REPORT_TYPE, value);
    }

    public final void setLocalization(String value) {
        setFieldValue(FieldId.FIELD_LOCALIZATION, value);
    }

    public final void setShowDetails(boolean value) {
        setFieldValue(FieldId.FIELD_SHOW_DETAILS, value);
    }
}
