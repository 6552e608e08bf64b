package com.lorrerel.profinanceapi.cache;

import com.lorrerel.profinanceapi.ServerApi;

/**
 * ReportManager: reports of the session; on logon the report parser starts without a pending report.
 */
public final class ReportManager {
    private boolean ready;

    public final boolean isReady() {
        return ready;
    }

    public final void init() {
        ServerApi.Instance.getExecutor().getReportController().reset();
        ready = true;
    }
}
