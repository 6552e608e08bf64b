package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;

/**
 * Draws one indicator in a chart window.
 */
public class IndicatorRenderer extends ChartLayerRenderer {
    private final BaseIndicator indicator;

    public IndicatorRenderer(ChartBase chartBase, BaseIndicator indicator) {
        super(chartBase);
        this.indicator = indicator;
    }

    public final BaseIndicator getIndicator() {
        return this.indicator;
    }
}
