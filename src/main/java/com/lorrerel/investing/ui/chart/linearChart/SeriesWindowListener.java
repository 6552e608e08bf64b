package com.lorrerel.investing.ui.chart.linearChart;

import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.lang.ref.WeakReference;

/**
 * The value scale of a line chart's window: a point's index maps to its x in the plot (point i
 * sits i + 1 x-steps right of the plot's left edge), a value to its y.
 */
public final class SeriesWindowListener extends ChartScale {
    private final WeakReference<ChartRenderer> windowReference;
    private final ChartSeries series;

    public SeriesWindowListener(WeakReference<ChartRenderer> windowReference, ChartSeries series) {
        super(windowReference.get());
        this.windowReference = windowReference;
        this.series = series;
    }

    public final ChartSeries getSeries() {
        return series;
    }

    public final float toX(int index) {
        ChartRenderer window = windowReference.get();
        if (window == null) {
            return 0.0F;
        }
        return (float) (window.getPlotRect().left + (index + 1) * window.getXScale());
    }

    public final float toY(double value) {
        return toPixel(value);
    }
}
