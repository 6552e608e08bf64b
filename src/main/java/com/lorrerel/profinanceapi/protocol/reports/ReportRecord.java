package com.lorrerel.profinanceapi.protocol.reports;

import java.util.ArrayList;
import java.util.List;

/**
 * ReportRecord: a report being received: its request, type, column names and the rows of all parts
 * that arrived so far (each row a list of cell texts in column order).
 */
public final class ReportRecord {

    private final List<List<String>> rows = new ArrayList<>();

    private List<String> columns = new ArrayList<>();

    public final List<List<String>> getRows() {
        return rows;
    }

    public final void addRows(List<List<String>> part) {
        rows.addAll(part);
    }

    public final List<String> getColumns() {
        return columns;
    }

    public final void setColumns(List<String> columns) {
        this.columns = columns;
    }

    private long requestId;

    public final long getRequestId() {
        return requestId;
    }

    public final void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    private int reportType;

    public final int getReportType() {
        return reportType;
    }

    public final void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public final int getRowCount() {
        return rows.size();
    }
}
