package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a window's series; the chart redraws its tools layer only while some window has series
 * renderers here.
 */
public class AxisRenderer extends ChartLayerRenderer {
    private final List<ChartLayerRenderer> seriesRenderers = new ArrayList<>();

    public AxisRenderer(ChartBase chartBase) {
        super(chartBase);
    }

    public final List<ChartLayerRenderer> getSeriesRenderers() {
        return this.seriesRenderers;
    }
}
