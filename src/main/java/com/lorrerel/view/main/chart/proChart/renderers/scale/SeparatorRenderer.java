/*
 * Adds the paints for time separators on the chart: day, week, month and year lines, plus a text
 * paint for their labels and a fill paint in the frame background color. Everything is resolved
 * from theme attributes in the constructor and exposed through getters. The class has no setters,
 * so the visibility flags keep their initial values. Because it builds on DottedGridRenderer, the
 * grid, axis and text paints of the base classes are set up before these.
 */
package com.lorrerel.view.main.chart.proChart.renderers.scale;

import android.content.Context;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

public final class SeparatorRenderer extends DottedGridRenderer {

    /**
     * Default false and never assigned, so the day, week and month getters return false, while
     * separatorsVisible stays true.
     */
    private boolean dayVisible;
    private boolean weekVisible;
    private boolean monthVisible;
    private final ChartPaint daySeparator;
    private final ChartPaint weekSeparator;
    private final ChartPaint monthSeparator;
    private final ChartPaint yearSeparator;
    private boolean separatorsVisible = true;
    private Paint labelPaint;
    private final Paint fillPaint;

    public SeparatorRenderer(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // All four separators share a width of 1.0f and the SHAPED dash style; only their theme
        // colors differ.
        this.daySeparator = new ChartPaint(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_DaySeparate, null, false, 6, null), 1.0f, DashStyle.SHAPED, false, null, null, null, 120, null);
        this.weekSeparator = new ChartPaint(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_WeekSeparate, null, false, 6, null), 1.0f, DashStyle.SHAPED, false, null, null, null, 120, null);
        this.monthSeparator = new ChartPaint(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_MonthSeparate, null, false, 6, null), 1.0f, DashStyle.SHAPED, false, null, null, null, 120, null);
        this.yearSeparator = new ChartPaint(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_YearSeparete, null, false, 6, null), 1.0f, DashStyle.SHAPED, false, null, null, null, 120, null);
        Paint paint = new Paint();
        paint.setColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_TextSeparate, null, false, 6, null));
        // getTextSize already holds the resource text size set by the ScaleRenderer constructor,
        // so separator labels match the scale text size.
        paint.setTextSize(this.getTextSize());
        paint.setAntiAlias(true);
        this.labelPaint = paint;
        Paint fill = new Paint();
        // Uses the same frame background attribute as the base scale line, drawn as a solid fill.
        fill.setColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_frame_background, null, false, 6, null));
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
    }

    public final ChartPaint getDaySeparator() {
        return this.daySeparator;
    }

    public final ChartPaint getWeekSeparator() {
        return this.weekSeparator;
    }

    public final ChartPaint getMonthSeparator() {
        return this.monthSeparator;
    }

    public final ChartPaint getYearSeparator() {
        return this.yearSeparator;
    }

    public final boolean isSeparatorVisible() {
        return this.separatorsVisible;
    }

    public final boolean isDayVisible() {
        return this.dayVisible;
    }

    public final boolean isWeekVisible() {
        return this.weekVisible;
    }

    public final boolean isMonthVisible() {
        return this.monthVisible;
    }

    public final Paint getLabelPaint() {
        return this.labelPaint;
    }

    public final Paint getFillPaint() {
        return this.fillPaint;
    }
}
