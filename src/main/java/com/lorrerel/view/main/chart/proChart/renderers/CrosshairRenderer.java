package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;

/**
 * A layer that shows information about the touched point of the chart.
 */
public class CrosshairRenderer extends ChartLayerRenderer {
    public CrosshairRenderer(ChartBase chartBase) {
        super(chartBase);
    }
}
