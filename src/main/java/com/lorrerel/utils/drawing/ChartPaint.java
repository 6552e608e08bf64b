package com.lorrerel.utils.drawing;

import android.graphics.Paint;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.utils.enums.DashStyle;

/**
 * A Paint for chart lines, fills and text: colour, width, dash style, fill, line join, paint
 * style and text size, each applied to the one Paint that drawing code reads from getPaint().
 */
public final class ChartPaint {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private float width;
    private DashStyle lineStyle;

    public ChartPaint(int color, float width, DashStyle lineStyle, boolean fill, Paint.Join join, Paint.Style style, Float textSize) {
        this.color = color;
        this.width = width;
        this.lineStyle = lineStyle;
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setPathEffect(lineStyle != null ? lineStyle.getPattern(width) : null);
        paint.setStyle(style != null ? style : (fill ? Paint.Style.FILL : Paint.Style.STROKE));
        if (join != null) {
            paint.setStrokeJoin(join);
        }
        if (textSize != null) {
            paint.setTextSize(textSize);
        }
    }

    /** Bits 1..64 of mask: width 1, no dash, no fill, join, style and text size left as they are. */
    public ChartPaint(int color, float width, DashStyle lineStyle, boolean fill, Paint.Join join, Paint.Style style, Float textSize, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : color, (mask & 2) != 0 ? 1.0f : width, (mask & 4) != 0 ? null : lineStyle,
                (mask & 8) != 0 ? false : fill, (mask & 16) != 0 ? null : join, (mask & 32) != 0 ? null : style,
                (mask & 64) != 0 ? null : textSize);
    }

    public ChartPaint(int color, float width, DashStyle lineStyle) {
        this(color, width, lineStyle, false, null, null, null);
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public final float getWidth() {
        return this.width;
    }

    public final void setWidth(float width) {
        this.width = width;
        paint.setStrokeWidth(width);
        paint.setPathEffect(lineStyle != null ? lineStyle.getPattern(width) : null);
    }

    public final DashStyle getLineStyle() {
        return this.lineStyle;
    }

    public final void setLineStyle(DashStyle lineStyle) {
        this.lineStyle = lineStyle;
        paint.setPathEffect(lineStyle != null ? lineStyle.getPattern(width) : null);
    }
}
