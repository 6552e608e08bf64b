package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.proChart.XYChartBase;
import com.lorrerel.view.main.chart.proChart.renderers.scale.SeparatorRenderer;

/**
 * The time axis pinned to the bottom of a chart: the window manager gives it rect and lays the
 * windows out above it.
 */
public class TimeScaleRenderer extends ChartLayerRenderer {
    private final RectF rect = new RectF();
    private final Rect textBounds = new Rect();

    public TimeScaleRenderer(ChartBase chartBase) {
        super(chartBase);
    }

    public final RectF getRect() {
        return this.rect;
    }

    /** The axis rect (as getRect). */
    public final RectF getBounds() {
        return this.rect;
    }

    /** Scratch bounds for measuring label text. */
    public final Rect getTextBounds() {
        return this.textBounds;
    }

    /** The chart's time scale paints and separator switches. */
    public final SeparatorRenderer getTimeScaleSettings() {
        return ((XYChartBase) getChartBase()).getTimeScaleRendererSettings();
    }

    public float measureHeight() {
        return 0.0f;
    }
}
