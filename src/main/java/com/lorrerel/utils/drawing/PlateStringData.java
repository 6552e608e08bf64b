/*
 * Holds the objects used to draw a text label inside a plate: a Paint for the text, a Paint for
 * the rectangle and a Rect for bounds. Its equals, hashCode and toString are built from those
 * three fields.
 */
package com.lorrerel.utils.drawing;

import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlateStringData {

    private final Paint textPaint;

    private final Paint rectPaint;

    private final Rect bounds;

    public PlateStringData() {
        // Mask 7 sets bits 1, 2 and 4, so each of the three fields gets a fresh default Paint,
        // Paint or Rect.
        this(null, null, null, 7, null);
    }

    public PlateStringData(Paint paint, Paint paint2, Rect rect) {
        // Each argument is checked before any field is set, so no field is ever null and hashCode
        // can call into all three without guards.
        Intrinsics.checkNotNullParameter(paint, "textPaint");
        Intrinsics.checkNotNullParameter(paint2, "rectPaint");
        Intrinsics.checkNotNullParameter(rect, "bounds");
        this.textPaint = paint;
        this.rectPaint = paint2;
        this.bounds = rect;
    }

    // Each bit set in i replaces the matching argument with a new instance.
    public PlateStringData(Paint paint, Paint paint2, Rect rect, int i, DefaultConstructorMarker gVar) {
        this((i & 1) != 0 ? new Paint() : paint, (i & 2) != 0 ? new Paint() : paint2, (i & 4) != 0 ? new Rect() : rect);
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    public final Paint getRectPaint() {
        return this.rectPaint;
    }

    public final Rect getBounds() {
        // Returns the stored Rect itself, not a copy, so a caller that changes its coordinates
        // also changes this holder's hashCode, because Rect hashes by coordinates.
        return this.bounds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlateStringData)) {
            return false;
        }
        PlateStringData plateStringData = (PlateStringData) obj;
        return Intrinsics.areEqual(this.textPaint, plateStringData.textPaint) && Intrinsics.areEqual(this.rectPaint, plateStringData.rectPaint) && Intrinsics.areEqual(this.bounds, plateStringData.bounds);
    }

    public int hashCode() {
        // Uses the usual multiplier 31: the textPaint hash times 31 squared, plus the rectPaint
        // hash times 31, plus the bounds hash, with silent int overflow.
        return (((this.textPaint.hashCode() * 31) + this.rectPaint.hashCode()) * 31) + this.bounds.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StringInPlateData(textPaint=");
        sb.append(this.textPaint);
        sb.append(", rectPaint=");
        sb.append(this.rectPaint);
        sb.append(", bounds=");
        sb.append(this.bounds);
        sb.append(')');
        return sb.toString();
    }
}
