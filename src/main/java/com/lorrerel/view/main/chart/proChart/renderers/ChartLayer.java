package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.renderers.formatters.ValueFormatter;

/**
 * A window's price scale: it lives in the strip at the right of the plot and tells the chart how
 * wide it wants that strip. With a formatter it draws its value labels there, right-aligned to the
 * strip's right edge (over the plot's right side while the strip has no width).
 */
public class ChartLayer extends ChartLayerRenderer {
    /** How many value labels the scale draws, spread evenly over the plot's height. */
    private static final int LABEL_COUNT = 5;

    private RectF bounds = new RectF();
    private float preferredWidth;
    private ValueFormatter formatter;
    private ChartRenderer window;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textPadding = NumberExtensionsKt.dpToPx(4);

    public ChartLayer(ChartBase chartBase) {
        this(chartBase, null);
    }

    public ChartLayer(ChartBase chartBase, ValueFormatter formatter) {
        super(chartBase);
        this.formatter = formatter;
        this.textPaint.setTextSize(chartBase.getContext().getResources().getDimensionPixelSize(R.dimen.chart_scale_text_size));
        this.textPaint.setColor(ContextUtilsKt.resolveAttributeData(chartBase.getContext(), R.attr.color_chart_ScaleText, null, false, 6, null));
        this.textPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /** With a formatter and its window's range, the strip its widest label needs (padded either side), or more. */
    public float getPreferredWidth() {
        ChartRenderer w = this.window;
        if (this.formatter == null || w == null || w.getMax() <= w.getMin()) {
            return this.preferredWidth;
        }
        float widest = Math.max(this.textPaint.measureText(this.formatter.format(w.getMax())), this.textPaint.measureText(this.formatter.format(w.getMin())));
        return Math.max(this.preferredWidth, widest + 2 * this.textPadding);
    }

    public final void setPreferredWidth(float preferredWidth) {
        this.preferredWidth = preferredWidth;
    }

    public final ValueFormatter getFormatter() {
        return this.formatter;
    }

    /** The labels' text; without one the scale draws nothing. */
    public final void setFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    /** The window whose value range the scale shows when it is drawn without one. */
    public final void setWindow(ChartRenderer window) {
        this.window = window;
    }

    /**
     * Label k of LABEL_COUNT sits at (k + 0.5) / LABEL_COUNT of the plot's height from the bottom,
     * showing the value there: with a plot over 100..200, labels read 110, 130, 150, 170 and 190.
     */
    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowManager) {
        ChartRenderer w = renderer != null ? renderer : this.window;
        if (this.formatter == null || w == null || w.getPixelsPerUnit() == 0.0) {
            return;
        }
        RectF plot = w.getPlotRect();
        float x = Math.max(this.bounds.right, plot.right) - this.textPadding;
        for (int k = 0; k < LABEL_COUNT; k++) {
            float y = plot.bottom - plot.height() * (k + 0.5f) / LABEL_COUNT;
            double value = w.getMin() + (plot.bottom - y) / w.getPixelsPerUnit();
            // The text sits just above its level.
            canvas.drawText(this.formatter.format(value), x, y - this.textPaint.descent(), this.textPaint);
        }
    }
}
