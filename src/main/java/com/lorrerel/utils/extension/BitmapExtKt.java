package com.lorrerel.utils.extension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

/**
 * Bitmap helpers for chart watermarks.
 */
public final class BitmapExtKt {
    private BitmapExtKt() {
    }

    /**
     * A copy of bitmap in the paint's colour and alpha, clipped to a rounded rectangle of the given
     * corner radius. config is the copy's pixel format (ARGB_8888 when null).
     */
    public static Bitmap tintBitmap(Bitmap bitmap, Paint paint, float cornerRadius, Bitmap.Config config) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config != null ? config : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint tint = new Paint(paint);
        tint.setColorFilter(new PorterDuffColorFilter(paint.getColor(), PorterDuff.Mode.SRC_IN));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, new Paint(Paint.ANTI_ALIAS_FLAG));
        Paint source = new Paint(tint);
        source.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, source);
        return result;
    }

    /** Bit 4 of mask: config left at its default (null). */
    public static Bitmap tintBitmap(Bitmap bitmap, Paint paint, float cornerRadius, Bitmap.Config config, int mask, Object marker) {
        return tintBitmap(bitmap, paint, cornerRadius, (mask & 4) != 0 ? null : config);
    }
}
