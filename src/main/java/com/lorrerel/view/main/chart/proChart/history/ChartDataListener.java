/*
 * Callback through which a HistoryLoader hands over the parsed bars, along with itself and the
 * request, so one listener can tell loads apart.
 */
package com.lorrerel.view.main.chart.proChart.history;

import com.lorrerel.profinanceapi.trading.QuoteHistoryRequest;
import com.lorrerel.view.main.chart.proChart.HistoryHolder;

import java.util.List;

/**
 * Receives the bars a HistoryLoader loaded for a request.
 */
public interface ChartDataListener {
    void onHistoryLoaded(List<HistoryHolder> historyHolders, HistoryLoader historyLoader, QuoteHistoryRequest historyParams,
                         Short sessionShort, Long sessionLong, boolean reset);
}
