package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartBase;

/**
 * The time axis pinned to the bottom of a chart: the window manager gives it rect and lays the
 * windows out above it.
 */
public class TimeScaleRenderer extends ChartLayerRenderer {
    private final RectF rect = new RectF();

    public TimeScaleRenderer(ChartBase chartBase) {
        super(chartBase);
    }

    public final RectF getRect() {
        return this.rect;
    }

    public float measureHeight() {
        return 0.0f;
    }
}
