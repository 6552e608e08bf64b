package com.lorrerel.view.main.chart.proChart.renderers;

import java.util.ArrayList;

/**
 * The indicator renderers of one chart window.
 */
public class IndicatorsHolder {
    private final ArrayList<IndicatorRenderer> indicatorRenderers = new ArrayList<>();

    public final ArrayList<IndicatorRenderer> getIndicatorRenderers() {
        return this.indicatorRenderers;
    }
}
