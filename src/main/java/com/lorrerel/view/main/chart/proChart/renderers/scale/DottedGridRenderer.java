/*
 * Extends the scale renderer with a dotted grid line whose color comes from the theme. It then
 * re-applies the theme's axis and text colors after the base constructor has run.
 */
package com.lorrerel.view.main.chart.proChart.renderers.scale;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.enums.DashStyle;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.velocity.R;

public class DottedGridRenderer extends ScaleRenderer {
    private int gridColor;
    /**
     * Created with a placeholder color. Field initializers run after super(context) returns, so
     * this paint exists before the constructor body calls setGridColor.
     */
    private ChartPaint dottedLine = new ChartPaint(-7829368, 0.0f, null, false, null, null, null, 126, null);

    public DottedGridRenderer(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        setGridColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_ScaleGrid, null, false, 6, null));
        // Makes the grid line dotted; only its color changes later.
        this.dottedLine.setLineStyle(DashStyle.DOT);
        setAxisColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_ScaleAxis, null, false, 6, null));
        setTextColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_ScaleText, null, false, 6, null));
        setGridColor(ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_ScaleGrid, null, false, 6, null));
    }

    /**
     * Keeps the stored color and the dotted paint's color in step, so set both only through this
     * method.
     */
    public final void setGridColor(int value) {
        this.gridColor = value;
        this.dottedLine.setColor(value);
    }
}
