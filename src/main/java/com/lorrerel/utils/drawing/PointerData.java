/*
 * Groups the drawing objects for one pointer marker: a Path, a Paint, a text Paint, a float RectF
 * and an integer Rect. Its equals, hashCode and toString are derived from all five fields in
 * declaration order.
 */
package com.lorrerel.utils.drawing;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PointerData {

    private final Path path;

    private final Paint paint;

    private final Paint textPaint;

    private final RectF rect;

    private final Rect bounds;

    public PointerData() {
        // Mask 31 is bits 1, 2, 4, 8 and 16 together, so each of the five fields receives a new
        // default instance.
        this(null, null, null, null, null, 31, null);
    }

    public PointerData(Path path, Paint paint, Paint textPaint, RectF rect, Rect bounds) {
        // Every argument is null-checked before assignment, so no field is ever null and equals
        // and hashCode can use them without guards.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        Intrinsics.checkNotNullParameter(rect, "rect");
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        this.path = path;
        this.paint = paint;
        this.textPaint = textPaint;
        this.rect = rect;
        this.bounds = bounds;
    }

    // Each bit set in i replaces the matching argument with a new instance.
    public PointerData(Path path, Paint paint, Paint paint2, RectF rectF, Rect rect, int i, DefaultConstructorMarker gVar) {
        this((i & 1) != 0 ? new Path() : path, (i & 2) != 0 ? new Paint() : paint, (i & 4) != 0 ? new Paint() : paint2, (i & 8) != 0 ? new RectF() : rectF, (i & 16) != 0 ? new Rect() : rect);
    }

    public final Path getPath() {
        // The getters return the stored objects, not copies, so a caller that resets or extends
        // the path changes this holder's state and how it compares.
        return this.path;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    public final RectF getRect() {
        return this.rect;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointerData)) {
            return false;
        }
        PointerData pointerData = (PointerData) obj;
        // Fields are compared in declaration order, and the first unequal one skips the rest.
        return Intrinsics.areEqual(this.path, pointerData.path) && Intrinsics.areEqual(this.paint, pointerData.paint) && Intrinsics.areEqual(this.textPaint, pointerData.textPaint) && Intrinsics.areEqual(this.rect, pointerData.rect) && Intrinsics.areEqual(this.bounds, pointerData.bounds);
    }

    public int hashCode() {
        // Folds the five field hashes left to right with multiplier 31: for hashes p, a, t, r, b
        // the result is (((p*31+a)*31+t)*31+r)*31+b, overflowing int silently.
        return (((((((this.path.hashCode() * 31) + this.paint.hashCode()) * 31) + this.textPaint.hashCode()) * 31) + this.rect.hashCode()) * 31) + this.bounds.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Pointer(path=");
        sb.append(this.path);
        sb.append(", paint=");
        sb.append(this.paint);
        sb.append(", textPaint=");
        sb.append(this.textPaint);
        sb.append(", rect=");
        sb.append(this.rect);
        sb.append(", bounds=");
        sb.append(this.bounds);
        sb.append(')');
        return sb.toString();
    }
}
