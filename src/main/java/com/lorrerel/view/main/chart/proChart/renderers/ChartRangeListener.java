package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;

/**
 * The chart's grid layer; it hears of each scroll of the visible range.
 */
public class ChartRangeListener extends ChartLayerRenderer {
    public ChartRangeListener(ChartBase chartBase) {
        super(chartBase);
    }

    public void onRangeChanged(int from, int to, boolean autoScroll) {
    }
}
