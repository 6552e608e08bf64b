package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;

/**
 * The overlay drawn above all windows of a chart.
 */
public class BackToStartButtonRenderer extends ChartLayerRenderer {
    public BackToStartButtonRenderer(ChartBase chartBase) {
        super(chartBase);
    }
}
