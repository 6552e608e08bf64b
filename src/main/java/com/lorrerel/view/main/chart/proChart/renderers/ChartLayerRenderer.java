package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Canvas;
import android.view.MotionEvent;

import kotlin.jvm.functions.Function0;

import com.lorrerel.utils.Accumulator;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;

import java.util.Map;

/**
 * One layer of a chart window: it draws itself, may widen the window's value range and may take
 * touches. The defaults draw nothing, add no range and take no touch.
 */
public abstract class ChartLayerRenderer {
    private final ChartBase chartBase;
    private boolean enabled = true;
    private Function0<?> renderCallback;

    public ChartLayerRenderer(ChartBase chartBase) {
        this.chartBase = chartBase;
    }

    public final ChartBase getChartBase() {
        return this.chartBase;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Function0<?> getRenderCallback() {
        return this.renderCallback;
    }

    /** Called when the layer wants its window redrawn. */
    public final void setRenderCallback(Function0<?> renderCallback) {
        this.renderCallback = renderCallback;
    }

    public final void requestRender() {
        if (this.renderCallback != null) {
            this.renderCallback.invoke();
        }
    }

    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowManager) {
    }

    /** Widens min/max (and the label offsets) by what this layer shows; true when it added a range. */
    public boolean onViewportChanged(Accumulator min, Accumulator max, Map<Double, Float> topOffsets, Map<Double, Float> bottomOffsets, ChartRenderer renderer) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public boolean onLongPress(MotionEvent event) {
        return false;
    }

    public boolean onSingleTap(MotionEvent event) {
        return false;
    }
}
