package com.lorrerel.investing.ui.chart.linearChart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.collections.CollectionsKt;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.investing.ui.chart.linearChart.LinearSeries;
import com.lorrerel.investing.ui.chart.linearChart.SeriesItem;
import com.lorrerel.investing.ui.chart.linearChart.SeriesPoint;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.renderers.TimeScaleRenderer;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * The line chart's time axis under the plot: the times of the main symbol's points (or the first
 * line's), written as times of day when the points span less than two days and as dates
 * otherwise. Labels are counted back from the last point, every step points, so that neighbours
 * stay at least two label widths apart; the outer ones are kept inside the axis.
 */
public final class InvestingTimeScaleRenderer extends TimeScaleRenderer {
    private static final long TWO_DAYS_MILLIS = 2 * 86_400_000L;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textPadding = NumberExtensionsKt.dpToPx(4);
    private final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, AppSettings.INSTANCE.getLocale());
    private final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, AppSettings.INSTANCE.getLocale());

    public InvestingTimeScaleRenderer(ChartBase chartBase) {
        super(chartBase);
        this.textPaint.setTextSize(chartBase.getContext().getResources().getDimensionPixelSize(R.dimen.chart_scale_text_size));
        this.textPaint.setColor(ContextUtilsKt.resolveAttributeData(chartBase.getContext(), R.attr.color_chart_ScaleText, null, false, 6, null));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** One line of text with padding above and below. */
    @Override
    public float measureHeight() {
        return this.textPaint.descent() - this.textPaint.ascent() + 2 * this.textPadding;
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer window, ChartWindowManager windowManager) {
        LinearSeries series = LastPriceRenderer.seriesOf(window);
        ChartScale scale = window != null ? window.getDataSet() : null;
        if (series == null || scale == null || window.getXScale() <= 0.0) {
            return;
        }
        SeriesItem item = series.getItems().get(getChartBase().getSymbolID());
        if (item == null) {
            item = CollectionsKt.firstOrNull(series.getItems().values());
        }
        if (item == null || item.getPoints().isEmpty()) {
            return;
        }
        List<SeriesPoint> points = item.getPoints();
        long span = points.get(points.size() - 1).getTime() - points.get(0).getTime();
        DateFormat format = span < TWO_DAYS_MILLIS ? this.timeFormat : this.dateFormat;
        RectF rect = getRect();
        float labelWidth = this.textPaint.measureText(format.format(new Date(points.get(0).getTime())));
        int step = Math.max(1, (int) Math.ceil(2 * labelWidth / window.getXScale()));
        float y = rect.centerY() - (this.textPaint.ascent() + this.textPaint.descent()) / 2;
        for (int i = points.size() - 1; i >= 0; i -= step) {
            String text = format.format(new Date(points.get(i).getTime()));
            float half = this.textPaint.measureText(text) / 2;
            float x = Math.min(Math.max(scale.toX(i), rect.left + half), rect.right - half);
            canvas.drawText(text, x, y, this.textPaint);
        }
    }
}
