package com.lorrerel.investing.ui.chart.linearChart.renderers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lorrerel.investing.ui.chart.linearChart.LinearSeries;
import com.lorrerel.investing.ui.chart.linearChart.SeriesItem;
import com.lorrerel.investing.ui.chart.linearChart.SeriesPoint;
import com.lorrerel.investing.ui.chart.linearChart.SeriesWindowListener;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayer;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.formatters.ValueFormatter;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The line chart's main symbol in last-price mode: its line in its colour, a dashed line across
 * the plot at its last value, and that value, in the price scale's text, on a plate in the same
 * colour at the plot's right edge. The window's value range covers every line of the series.
 */
public class LastPriceRenderer extends ChartLayerRenderer {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ChartPaint levelPaint = new ChartPaint(Color.GRAY, NumberExtensionsKt.dpToPx(1), DashStyle.SHAPED);
    private final Paint platePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint plateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float platePadding = NumberExtensionsKt.dpToPx(4);
    private final Path linePath = new Path();
    private final Path levelPath = new Path();

    public LastPriceRenderer(ChartBase chartBase) {
        super(chartBase);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(NumberExtensionsKt.dpToPx(1.5));
        this.linePaint.setStrokeJoin(Paint.Join.ROUND);
        this.platePaint.setStyle(Paint.Style.FILL);
        this.plateTextPaint.setColor(Color.WHITE);
        this.plateTextPaint.setTextSize(chartBase.getContext().getResources().getDimensionPixelSize(R.dimen.chart_scale_text_size));
        this.plateTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    /** The series the window's points come from, or null when its data set holds none. */
    static LinearSeries seriesOf(ChartRenderer window) {
        ChartScale scale = window != null ? window.getDataSet() : null;
        if (scale instanceof SeriesWindowListener && ((SeriesWindowListener) scale).getSeries() instanceof LinearSeries) {
            return (LinearSeries) ((SeriesWindowListener) scale).getSeries();
        }
        return null;
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer window, ChartWindowManager windowManager) {
        LinearSeries series = seriesOf(window);
        SymbolId symbolId = getChartBase().getSymbolID();
        if (series != null && symbolId != null) {
            drawSymbol(canvas, window, series, symbolId);
        }
    }

    /**
     * Draws one symbol's line, its last-value line and plate. Nothing is drawn for a symbol without
     * points or while the window has no value range; points without a value are skipped and the
     * line joins their neighbours.
     */
    protected final void drawSymbol(Canvas canvas, ChartRenderer window, LinearSeries series, SymbolId symbolId) {
        SeriesItem item = series.getItems().get(symbolId);
        ChartScale scale = window.getDataSet();
        if (item == null || scale == null || window.getPixelsPerUnit() == 0.0) {
            return;
        }
        List<SeriesPoint> points = item.getPoints();
        List<PointF> pathPoints = new ArrayList<>();
        Double last = null;
        for (int i = 0; i < points.size(); i++) {
            Double value = points.get(i).getValue();
            if (value != null) {
                pathPoints.add(new PointF(scale.toX(i), scale.toY(value)));
                last = value;
            }
        }
        if (last == null) {
            return;
        }
        RectF plot = window.getPlotRect();
        float y = scale.toY(last);
        int saveCount = canvas.save();
        canvas.clipRect(plot);
        try {
            this.levelPaint.setColor(item.getColor());
            CanvasDrawer.drawLine(canvas, this.levelPath, this.levelPaint.getPaint(), plot.left, y, plot.right, y);
            this.linePaint.setColor(item.getColor());
            canvas.drawPath(CanvasDrawer.buildPath(this.linePath, pathPoints), this.linePaint);
        } finally {
            canvas.restoreToCount(saveCount);
        }

        ChartLayer priceScale = window.getPriceScaleRenderer();
        ValueFormatter formatter = priceScale != null ? priceScale.getFormatter() : null;
        if (formatter == null) {
            return;
        }
        String text = formatter.format(last);
        float right = Math.max(priceScale.getBounds().right, plot.right);
        float width = this.plateTextPaint.measureText(text) + 2 * this.platePadding;
        float half = (this.plateTextPaint.descent() - this.plateTextPaint.ascent()) / 2 + this.platePadding / 2;
        this.platePaint.setColor(item.getColor());
        canvas.drawRect(right - width, y - half, right, y + half, this.platePaint);
        canvas.drawText(text, right - this.platePadding, y - (this.plateTextPaint.ascent() + this.plateTextPaint.descent()) / 2, this.plateTextPaint);
    }

    /** The lowest and highest value of all lines; false while the series has none. */
    @Override
    public boolean onViewportChanged(Accumulator min, Accumulator max, Map<Double, Float> topOffsets, Map<Double, Float> bottomOffsets, ChartRenderer window) {
        LinearSeries series = seriesOf(window);
        if (series == null || series.getMinValue() > series.getMaxValue()) {
            return false;
        }
        min.setValue(series.getMinValue());
        max.setValue(series.getMaxValue());
        return true;
    }
}
