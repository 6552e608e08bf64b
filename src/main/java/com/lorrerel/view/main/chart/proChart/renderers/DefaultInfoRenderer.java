package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;

/**
 * The info layer a chart window manager starts with, until a chart sets its own.
 */
public class DefaultInfoRenderer extends CrosshairRenderer {
    public DefaultInfoRenderer(ChartBase chartBase) {
        super(chartBase);
    }
}
