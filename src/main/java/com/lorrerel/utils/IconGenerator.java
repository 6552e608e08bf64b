/*
 * Draws a text tile into a new ARGB bitmap; the drawing sits on a Companion instance, so Java
 * callers such as LetterIcon reach it as IconGenerator.Companion.createTextIcon.
 */
package com.lorrerel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IconGenerator {
    public static final IconGenerator.Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /** A square icon of size pixels: a rounded rectangle in fillColor with text centred on it. */
        public final Bitmap createTextIcon(String text, int fillColor, int textColor, int size, float cornerRadius) {
            Intrinsics.checkNotNullParameter(text, "text");
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(fillColor);
            canvas.drawRoundRect(new RectF(0f, 0f, size, size), cornerRadius, cornerRadius, paint);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            // Text height follows the icon: a 96-pixel icon gets 48-pixel text.
            paint.setTextSize(size * 0.5f);
            // ascent is negative and descent positive, so their half-sum is how far the glyphs'
            // middle sits above the baseline; e.g. size 100, ascent -46, descent 12 gives baseline
            // 50 + 17 = 67, which centres the glyphs at 50.
            float baseline = size / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(text, size / 2f, baseline, paint);
            return bitmap;
        }
    }
}
