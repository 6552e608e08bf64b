package com.lorrerel.view.main.chart.proChart.renderers.tools;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;

/**
 * The layer that marks the selected drawing of a chart window.
 */
public class ToolSelector extends ChartLayerRenderer {
    public ToolSelector(ChartBase chartBase) {
        super(chartBase);
    }
}
