package com.lorrerel.view.main.chart.proChart.history;

import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;

/**
 * Loads the history bars of one request and hands them to its listener.
 */
public final class HistoryLoader {
    private final ChartDataListener listener;

    public HistoryLoader(ChartDataListener listener) {
        this.listener = listener;
    }

    public final void load(QuoteHistoryRequest historyParams) {
    }
}
