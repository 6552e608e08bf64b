/*
 * Draws a mini chart's line series on its own chart layer and supplies that series' value range
 * for scaling. draw acts only on an InvestingMiniChart: it clips the canvas to the plot rectangle
 * and calls drawSeries. drawSeries picks a colour from the sign of the symbol's bid-side change,
 * draws a reference line at the previous close when a bid-side quote exists, then strokes a path
 * through the points of the first series item. onViewportChanged adds the main series' minimum and
 * maximum to the accumulators. The three paints and the path are created once and reused on every
 * draw.
 */
package com.lorrerel.investing.ui.chart.linearChart.renderers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import com.lorrerel.core.model.chart.SeriesAccessibility;
import com.lorrerel.investing.ui.chart.linearChart.InvestingBaseLinearChart;
import com.lorrerel.investing.ui.chart.linearChart.InvestingMiniChart;
import com.lorrerel.investing.ui.chart.linearChart.LinearSeries;
import com.lorrerel.investing.ui.chart.linearChart.SeriesItem;
import com.lorrerel.investing.ui.chart.linearChart.SeriesPoint;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.utils.Accumulator;
import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.series.ChartSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LinearSeriesRenderer extends ChartLayerRenderer {

    /**
     * Sizes are converted from dp to pixels. These initializers run before the constructor body,
     * so the paints below are built with the final widths.
     */
    private float lineWidth = NumberExtensionsKt.dpToPx(1.5);
    private float highlightWidth = NumberExtensionsKt.dpToPx(1);
    private final float cornerRadius = NumberExtensionsKt.dpToPx(5);

    private final ChartPaint zeroLinePaint;
    private final ChartPaint negativeLinePaint;
    private final ChartPaint positiveLinePaint;
    private final Path linePath;

    public LinearSeriesRenderer(ChartBase chartBase) {
        super(chartBase);

        // Red is only an initial colour; drawSeries overwrites it with the chosen line colour
        // before each draw.
        zeroLinePaint = new ChartPaint(Color.RED, highlightWidth, DashStyle.SHAPED, false, null, null, null, 120, null);

        ChartPaint mNegativeLinePaint = new ChartPaint(
                ContextUtilsKt.resolveColor(chartBase.getContext(), R.attr.investing_chart_negative_line_color, null, false, 6, null),
                lineWidth,
                null, false, Paint.Join.ROUND, null, null, 108, null);
        // Rounds each joint of the polyline with a 5 dp radius, so the line shows no sharp
        // corners.
        mNegativeLinePaint.getPaint().setPathEffect(new CornerPathEffect(cornerRadius));
        negativeLinePaint = mNegativeLinePaint;

        ChartPaint mPositiveLinePaint = new ChartPaint(
                ContextUtilsKt.resolveColor(chartBase.getContext(), R.attr.investing_chart_positive_line_color, null, false, 6, null),
                lineWidth,
                null,
                false, Paint.Join.ROUND, null, null, 108, null
        );
        mPositiveLinePaint.getPaint().setPathEffect(new CornerPathEffect(cornerRadius));
        positiveLinePaint = mPositiveLinePaint;

        linePath = new Path();
    }

    private void drawSeries(Canvas canvas, ChartRenderer window, LinearSeries series) {
        ChartScale scale;
        // Without a window or a scale there is nothing to map values to pixels, so nothing is
        // drawn.
        if (window == null || (scale = window.getDataSet()) == null) {
            return;
        }

        // Only the first item of the series map, in its iteration order, is drawn; an empty map or
        // a null point list ends the draw.
        final SeriesItem last = CollectionsKt.firstOrNull(series.getItems().values());
        if (last == null) return;
        final List<SeriesPoint> points = last.getPoints();
        if (points == null) return;

        // The sign of the change selects the line colour; missing or invalid values count as 0
        final SymbolInfo symbol = getChartBase().getSymbol();
        double change = 0.0;
        if (symbol != null) {
            MarketQuote bidSide = symbol.getBidSide();
            if (bidSide != null) {
                Double value = bidSide.getChange();
                if (!NumberChecks.isValid(value)) {
                    value = null;
                }
                if (value != null) {
                    change = value;
                }
            }
        }

        // The test is >=, so a change of exactly 0 uses the positive paint; for example, -0.4
        // picks the negative paint and 0.0 the positive one.
        final ChartPaint linePaint = change >= 0.0 ? positiveLinePaint : negativeLinePaint;

        final SymbolInfo currentSymbol = getChartBase().getSymbol();
        // A missing symbol or symbol id stops here, before the reference line and the path, even
        // though a colour was already chosen.
        if (currentSymbol == null) return;
        final SymbolId symbolId = currentSymbol.getSymbolId();
        if (symbolId == null) return;

        final SymbolInfo quoteSymbol = getChartBase().getSymbol();
        if (quoteSymbol != null) {
            MarketQuote quote = quoteSymbol.getBidSide();
            if (quote != null) {
                final double previousClose = quote.getPreviousClose();
                // The previous close is mapped to a y pixel with the same scale as the series, and
                // the line spans the full plot width at that height.
                final float zeroLinePosition = scale.toPixel(previousClose);

                // The reference line takes the series colour, so both turn negative or positive
                // together.
                zeroLinePaint.setColor(linePaint.getColor());
                canvas.drawLine(
                        window.getPlotRect().left,
                        zeroLinePosition,
                        window.getPlotRect().right,
                        zeroLinePosition,
                        zeroLinePaint.getPaint()
                );

                ChartBase base = getChartBase();
                InvestingBaseLinearChart chartBase = base instanceof InvestingBaseLinearChart ? (InvestingBaseLinearChart) base : null;
                if (chartBase != null) {
                    SeriesAccessibility testObject = chartBase.getTestObject();
                    if (testObject != null) {
                        Map<Long, String> labels = testObject.getLabels();
                        if (labels != null) {
                            SymbolInfo labelSymbol = getChartBase().getSymbol();
                            SymbolId labelSymbolId;
                            long labelId;
                            // The label key falls back to 0 when no symbol id is available, and
                            // the previous close is stored in its string form.
                            if (labelSymbol != null && (labelSymbolId = labelSymbol.getSymbolId()) != null) {
                                labelId = labelSymbolId.getId();
                            } else {
                                labelId = 0L;
                            }
                            labels.put(labelId, String.valueOf(previousClose));
                        }
                    }
                }
            }
        }

        List<PointF> pathPoints = (List) new ArrayList();

        for (int i : RangesKt.until(0, points.size())) {
            SeriesPoint point = points.get(i);
            // x advances by one xScale per point, starting one step right of the left edge; with
            // left 10 and xScale 4, point 0 sits at 14 and point 2 at 22.
            float x = (float) ((double) window.getPlotRect().left + (double) (i + 1) * window.getXScale());
            Double value = point.getValue();
            // A point without a value adds no vertex but still uses up its index, so later points
            // keep their x positions.
            if (value != null) {
                Double it = value;
                float y = scale.toPixel(it);
                PointF pointF = new PointF(x, y);
                pathPoints.add(pointF);
            }
        }

        // The reused linePath is handed to buildPath together with the collected vertices.
        Path path = CanvasDrawer.buildPath(linePath, pathPoints);
        canvas.drawPath(path, linePaint.getPaint());

        ChartBase seriesChart = getChartBase();
        if (!(seriesChart instanceof InvestingBaseLinearChart)) {
            seriesChart = null;
        }

        InvestingBaseLinearChart linearChart = (InvestingBaseLinearChart) seriesChart;
        if (linearChart != null) {
            SeriesAccessibility accessibility = linearChart.getTestObject();
            if (accessibility != null) {
                // The same first series item is recorded against the symbol id after drawing.
                accessibility.recordSeries(CollectionsKt.firstOrNull(series.getItems().values()), symbolId);
            }
        }
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer window, ChartWindowManager windowManager) {
        ChartBase base = getChartBase();
        InvestingMiniChart miniChart = base instanceof InvestingMiniChart ? (InvestingMiniChart) base : null;
        if (miniChart == null) return;
        if (window == null) return;

        LinearSeries series = miniChart.getLinearSeries();

        final RectF plotRect = window.getPlotRect();
        // Clipping to the plot rectangle keeps the line and the reference line off the axes area,
        // and the save count lets restoreToCount undo exactly this clip.
        int saveCount = canvas.save();
        canvas.clipRect(plotRect);

        try {
            drawSeries(canvas, window, series);
        } finally {
            // Restoring in finally keeps the canvas state balanced even if drawSeries throws.
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public boolean onViewportChanged(Accumulator min, Accumulator max, Map<Double, Float> topOffsets, Map<Double, Float> bottomOffsets, ChartRenderer window) {
        ChartBase base = getChartBase();
        InvestingMiniChart miniChart = base instanceof InvestingMiniChart ? (InvestingMiniChart) base : null;
        LinearSeries series = null;
        if (miniChart != null) {
            // The range comes from getMainSeries while draw uses getLinearSeries; a main series
            // that is not a LinearSeries yields false.
            ChartSeries chartSeries = miniChart.getMainSeries();
            if (chartSeries instanceof LinearSeries) {
                series = (LinearSeries) chartSeries;
            }
        }

        LinearSeries mainSeries = series;
        if (mainSeries != null) {
            // Double.MAX_VALUE and -Double.MAX_VALUE mark a series without values
            if (!(mainSeries.getMinValue() == Double.MAX_VALUE)) {
                min.add(mainSeries.getMinValue());
            }
            if (!(mainSeries.getMaxValue() == -Double.MAX_VALUE)) {
                max.add(mainSeries.getMaxValue());
            }
            // True is returned even when both values were sentinels and nothing was added.
            return true;
        } else {
            return false;
        }
    }
}
