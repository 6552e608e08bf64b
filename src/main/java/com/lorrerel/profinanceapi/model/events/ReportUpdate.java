package com.lorrerel.profinanceapi.model.events;

import com.lorrerel.profinanceapi.protocol.reports.ReportRecord;

/**
 * ReportUpdate: the last part of a requested report arrived.
 */
public final class ReportUpdate {
    private final ReportRecord record;

    public ReportUpdate(ReportRecord record) {
        this.record = record;
    }

    public final ReportRecord getRecord() {
        return record;
    }

    /** The report the response carries (the account statement screens' name for the record). */
    public final ReportRecord getReport() {
        return record;
    }
}
