/*
 * Lazy initializer for InvestingSideCircle's background: on first access it builds a solid-fill
 * Paint in the circle's current color.
 */
package com.lorrerel.investing.customView;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BackgroundPaintFactory extends Lambda implements Function0 {
    final InvestingSideCircle circle;

    BackgroundPaintFactory(InvestingSideCircle circle) {
        super(0);
        this.circle = circle;
    }

    @Override
    public Object invoke() {
        return createPaint();
    }

    public final Paint createPaint() {
        Paint paint = new Paint();
        // The color is read once, when the lazy value is first created, so later color changes do
        // not reach this cached Paint.
        paint.setColor(InvestingSideCircle.getColor(circle));
        paint.setStyle(Paint.Style.FILL);
        return paint;

    }
}
