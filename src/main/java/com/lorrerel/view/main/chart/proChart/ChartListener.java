package com.lorrerel.view.main.chart.proChart;

/**
 * What a chart hears from its data manager: history loaded (reset: the bars were replaced), bars
 * changed by quotes, and a redraw of the indicators.
 */
public interface ChartListener {
    void onDataLoaded(ChartDataManager manager, boolean reset);

    void onDataChanged();

    void onRefresh();
}
