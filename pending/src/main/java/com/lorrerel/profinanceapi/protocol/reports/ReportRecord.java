package com.lorrerel.profinanceapi.protocol.reports;

/**
 * ReportRecord.
 */
public final class ReportRecord {

    private Object rows;

    public final Object getRows() {
        return rows;
    }

    private long requestId;

    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    private int reportType;

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }

    private double rowCount;

    public final double getRowCount() {
        return rowCount;
    }

    public final void setRowCount(double rowCount) {
        this.rowCount = rowCount;
    }
}
