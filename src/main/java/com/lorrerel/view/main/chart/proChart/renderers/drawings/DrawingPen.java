/*
 * Describes a pen used for drawing: a label, a color as an int, a line width and a dash style,
 * with one callback per attribute for reporting a change. The attribute fields are final, so
 * calling a callback never alters this pen. equals, hashCode and toString cover all seven fields.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.enums.LineStyle;
import com.lorrerel.utils.enums.LineWidth;

/**
 * Pen settings for drawing
 */
public final class DrawingPen {
    private final String name;
    private final int color;
    private final LineWidth lineWidth;
    private final LineStyle dashStyle;
    private Function1<? super Integer, Unit> onChangeColor;
    private Function1<? super LineWidth, Unit> onChangeLineWidth;
    private Function1<? super LineStyle, Unit> onChangeDashStyle;

    public final String getName() {
        return this.name;
    }

    public final int getColor() {
        return this.color;
    }

    public final LineWidth getLineWidth() {
        return this.lineWidth;
    }

    public final LineStyle getDashStyle() {
        return this.dashStyle;
    }

    public DrawingPen(String name, int color, LineWidth lineWidth, LineStyle dashStyle, Function1<? super Integer, Unit> onChangeColor, Function1<? super LineWidth, Unit> onChangeLineWidth, Function1<? super LineStyle, Unit> onChangeDashStyle) {
        this.name = name;
        this.color = color;
        this.lineWidth = lineWidth;
        this.dashStyle = dashStyle;
        this.onChangeColor = onChangeColor;
        this.onChangeLineWidth = onChangeLineWidth;
        this.onChangeDashStyle = onChangeDashStyle;
    }

    /**
     * The cast narrows the ? super Integer callback type to Integer, since a callback accepting a
     * supertype also accepts an Integer; the two getters below do the same for their own types.
     */
    public final Function1<Integer, Unit> getOnChangeColor() {
        return (Function1) this.onChangeColor;
    }

    public final Function1<LineWidth, Unit> getOnChangeLineWidth() {
        return (Function1) this.onChangeLineWidth;
    }

    public final Function1<LineStyle, Unit> getOnChangeDashStyle() {
        return (Function1) this.onChangeDashStyle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawingPen)) {
            return false;
        }
        DrawingPen that = (DrawingPen) other;
        // lineWidth and dashStyle are compared by identity with ==, while callbacks use their own
        // equals, so pens holding different callback objects are not equal.
        return Intrinsics.areEqual(this.name, that.name)
                && this.color == that.color
                && this.lineWidth == that.lineWidth
                && this.dashStyle == that.dashStyle
                && Intrinsics.areEqual(this.onChangeColor, that.onChangeColor)
                && Intrinsics.areEqual(this.onChangeLineWidth, that.onChangeLineWidth)
                && Intrinsics.areEqual(this.onChangeDashStyle, that.onChangeDashStyle);
    }

    @Override
    public int hashCode() {
        // Each reference field has hashCode called on it directly, so all of them must be
        // non-null. The color goes in through Integer.hashCode, which gives the int itself.
        return (((((this.name.hashCode() * 31 + Integer.hashCode(this.color)) * 31 + this.lineWidth.hashCode()) * 31
                + this.dashStyle.hashCode()) * 31 + this.onChangeColor.hashCode()) * 31 + this.onChangeLineWidth.hashCode()) * 31
                + this.onChangeDashStyle.hashCode();
    }

    @Override
    public String toString() {
        return "DrawingPen(name=" + this.name + ", color=" + this.color + ", lineWidth=" + this.lineWidth + ", dashStyle=" + this.dashStyle
                + ", onChangeColor=" + this.onChangeColor + ", onChangeLineWidth=" + this.onChangeLineWidth + ", onChangeDashStyle="
                + this.onChangeDashStyle + ")";
    }
}
