package com.lorrerel.view.main.chart.proChart.renderers.label;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.jvm.functions.Function0;

import com.lorrerel.utils.drawing.ChartPaint;

/**
 * The providers one block of a chart label reads each time it is drawn: its size, corners, colours
 * and paints. A provider that is not set leaves its part at the block's default.
 */
public abstract class BaseLabelRenderer {
    private static final Function0<Float> NO_RADIUS = () -> 0.0F;

    private Function0<Float> widthProvider;
    private Function0<Float> heightProvider;
    private Function0<Float> paddingProvider;
    private Function0<Float> marginProvider;
    private Function0<Float> cornerRadiusX = NO_RADIUS;
    private Function0<Float> cornerRadiusY = NO_RADIUS;
    private Function0<Integer> textColorProvider;
    private Function0<ChartPaint> fillPaintProvider;
    private Function0<ChartPaint> strokePaintProvider;
    private Function0<Boolean> enabledProvider;
    private Function0<Boolean> highlightProvider;
    private final RectF labelRect = new RectF();

    /** Draws the block with its left edge at the point's x and its vertical centre at its y. */
    public abstract void draw(PointF pointF, Canvas canvas);

    /** Where the block was drawn last. */
    public final RectF getLabelRect() {
        return labelRect;
    }

    /** The width the block takes at least. */
    public final Function0<Float> getMinWidthProvider() {
        return widthProvider;
    }

    public final void setWidthProvider(Function0<Float> widthProvider) {
        this.widthProvider = widthProvider;
    }

    public final Function0<Float> getHeightProvider() {
        return heightProvider;
    }

    public final void setHeightProvider(Function0<Float> heightProvider) {
        this.heightProvider = heightProvider;
    }

    public final void setPaddingProvider(Function0<Float> paddingProvider) {
        this.paddingProvider = paddingProvider;
    }

    public final void setMarginProvider(Function0<Float> marginProvider) {
        this.marginProvider = marginProvider;
    }

    public final Function0<Float> getCornerRadiusX() {
        return cornerRadiusX;
    }

    public final Function0<Float> getCornerRadiusY() {
        return cornerRadiusY;
    }

    public final Function0<Integer> getTextColorProvider() {
        return textColorProvider;
    }

    public final void setTextColorProvider(Function0<Integer> textColorProvider) {
        this.textColorProvider = textColorProvider;
    }

    public final Function0<ChartPaint> getFillPaintProvider() {
        return fillPaintProvider;
    }

    public final void setFillPaintProvider(Function0<ChartPaint> fillPaintProvider) {
        this.fillPaintProvider = fillPaintProvider;
    }

    public final Function0<ChartPaint> getStrokePaintProvider() {
        return strokePaintProvider;
    }

    public final void setStrokePaintProvider(Function0<ChartPaint> strokePaintProvider) {
        this.strokePaintProvider = strokePaintProvider;
    }

    /** Whether the block is shown; null shows it. */
    public final Function0<Boolean> getEnabledProvider() {
        return enabledProvider;
    }

    public final void setEnabledProvider(Function0<Boolean> enabledProvider) {
        this.enabledProvider = enabledProvider;
    }

    public final void setHighlightProvider(Function0<Boolean> highlightProvider) {
        this.highlightProvider = highlightProvider;
    }
}
