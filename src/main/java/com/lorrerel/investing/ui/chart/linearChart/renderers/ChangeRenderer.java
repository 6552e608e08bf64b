package com.lorrerel.investing.ui.chart.linearChart.renderers;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

/**
 * The main symbol in change mode, where the series holds each line's change in percent from its
 * first bar: a dotted line at 0% across the plot, then the main line with its last change as in
 * last-price mode (the price scale then formats percents).
 */
public final class ChangeRenderer extends LastPriceRenderer {
    private final ChartPaint zeroLinePaint;
    private final Path zeroLinePath = new Path();

    public ChangeRenderer(ChartBase chartBase) {
        super(chartBase);
        this.zeroLinePaint = new ChartPaint(ContextUtilsKt.resolveAttributeData(chartBase.getContext(), R.attr.color_chart_ScaleAxis, null, false, 6, null), 1.0f, DashStyle.DOT);
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer window, ChartWindowManager windowManager) {
        ChartScale scale = window != null ? window.getDataSet() : null;
        if (scale != null && window.getPixelsPerUnit() != 0.0) {
            RectF plot = window.getPlotRect();
            float y = scale.toY(0.0);
            if (y >= plot.top && y <= plot.bottom) {
                CanvasDrawer.drawLine(canvas, this.zeroLinePath, this.zeroLinePaint.getPaint(), plot.left, y, plot.right, y);
            }
        }
        super.draw(layer, canvas, window, windowManager);
    }
}
