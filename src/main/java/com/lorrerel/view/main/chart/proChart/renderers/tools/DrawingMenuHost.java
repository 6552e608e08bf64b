package com.lorrerel.view.main.chart.proChart.renderers.tools;

import com.lorrerel.view.main.chart.proChart.ProChart;

import java.lang.ref.WeakReference;

/**
 * What hosts a drawing's menu: the chart it is drawn on, held weakly.
 */
public interface DrawingMenuHost {
    WeakReference<ProChart> getChartReference();
}
