/*
 * Holds the paints and colors a chart scale is drawn with: a frame line, a grid line and an
 * anti-aliased text paint. All of them are resolved from theme attributes and dimension resources
 * in the constructor. The setters update both the stored value and the matching paint, so colors
 * should be changed through them. The getters return the paint objects themselves, so a change
 * made to one reaches every user of this renderer.
 */
package com.lorrerel.view.main.chart.proChart.renderers.scale;

import android.content.Context;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

public class ScaleRenderer {
    private int axisColor;
    private int textColor;
    /**
     * Private and never reassigned, so isVisible always returns true.
     */
    private boolean visible = true;
    private ChartPaint scaleLine;
    private ChartPaint gridLine;
    private Paint textPaint;
    private int textSize;

    public ScaleRenderer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Created first because setAxisColor, called at the end of the constructor, recolors this
        // paint.
        this.gridLine = new ChartPaint(-7829368, context.getResources().getDimension(R.dimen.chart_grid_width), DashStyle.SOLID, false, null, null, null, 112, null);
        // Placeholders. textSize and textColor are replaced from resources below, and axisColor is
        // replaced by setAxisColor.
        this.axisColor = -7829368;
        this.textColor = -7829368;
        this.textSize = 40;
        this.scaleLine = new ChartPaint(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_frame_background, null, false, 6, null), context.getResources().getDimension(R.dimen.chart_grid_width), DashStyle.SOLID, false, null, null, null, 112, null);
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.chart_scale_text_size);
        this.textColor = ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_ScaleText, null, false, 6, null);
        // Built only after textSize and textColor hold their resource values, so the paint starts
        // with the themed size and color.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(this.textColor);
        paint.setTextSize(this.textSize);
        this.textPaint = paint;
        setAxisColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_ScaleAxis, null, false, 6, null));
    }

    public final ChartPaint getLinePaint() {
        return this.scaleLine;
    }

    /**
     * The axis color is applied to the grid line, not to scaleLine, which keeps the frame
     * background color.
     */
    public final void setAxisColor(int value) {
        this.axisColor = value;
        this.gridLine.setColor(value);
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    public final void setTextColor(int value) {
        this.textColor = value;
        this.textPaint.setColor(value);
    }

    public final ChartPaint getGridLine() {
        return this.gridLine;
    }

    public final int getAxisColor() {
        return this.axisColor;
    }

    public final int getTextSize() {
        return this.textSize;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
