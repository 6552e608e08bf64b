package com.lorrerel.utils.extension;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

/**
 * Represents an extension for paint.
 */
public final class PaintExtensionsKt {
    /**
     * Returns half of the font height.
     *
     * @return half of the paint font height
     */
    public static final float getFontHeight(Paint paint) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paint, "<this>");
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative in Android font metrics. Example: ascent -20 and descent 6 span 26
        // pixels, so this returns 13.
        return (metrics.descent - metrics.ascent) / 2;
    }

    /**
     * Represents get text width.
     *
     * @return paint text width
     */
    public static final float getTextWidth(Paint paint, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paint, "<this>");
        Rect bounds = new Rect();
        // Null text is measured as empty and gives zero width. Bounds cover only the drawn pixels,
        // so the result can differ from measureText.
        String string = str == null ? "" : str;
        paint.getTextBounds(string, 0, str != null ? str.length() : 0, bounds);
        return bounds.width();
    }

    // Default-argument variant: bit 2 of the mask drops the given rect
    public static float getTextHeight(Paint paint, String str, Rect rect, int mask, Object obj) {
        if ((mask & 2) != 0) {
            rect = new Rect();
        }
        return getTextHeight(paint, str, rect);
    }

    public static final float getTextHeight(Paint paint, String str, Rect rect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(paint, "<this>");
        // A given rect is overwritten with the text bounds, and null gets a throwaway one.
        Rect bounds = rect == null ? new Rect() : rect;
        String string = str == null ? "" : str;
        paint.getTextBounds(string, 0, str != null ? str.length() : 0, bounds);
        return bounds.height();
    }

    /**
     * Sets a text size at which the text fits the given width and height.
     *
     * @return resulting text size
     */
    public static final float fitTextSize(TextPaint textPaint, float width, float height, String text, Rect rect) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textPaint, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        // Measuring at a fixed size of 30 and then scaling assumes the text extent grows in
        // proportion to size.
        textPaint.setTextSize(30.0f);
        float textWidth = textPaint.measureText(text);
        float textHeight = getTextHeight(textPaint, text, rect);
        if (textWidth <= 0 && textHeight <= 0) {
            return textPaint.getTextSize();
        }
        // Example: at size 30 the text is 100 wide and 20 high. A 200 by 30 box gives ratios 2 and
        // 1.5, so the size becomes 45.
        float textScale = Math.min(width / textWidth, height / textHeight) * textPaint.getTextSize();
        textPaint.setTextSize(textScale);
        return textPaint.getTextSize();
    }
}
