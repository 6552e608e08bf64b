package com.lorrerel.investing.ui.chart.linearChart;

import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.lang.ref.WeakReference;

/**
 * The value scale of a line chart's window, with the series its points come from.
 */
public final class SeriesWindowListener extends ChartScale {
    private final ChartSeries series;

    public SeriesWindowListener(WeakReference<ChartRenderer> windowReference, ChartSeries series) {
        super(windowReference.get());
        this.series = series;
    }

    public final ChartSeries getSeries() {
        return series;
    }
}
