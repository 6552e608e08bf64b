package com.lorrerel.utils.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartRenderer;

import java.util.List;

/**
 * Drawing helpers shared by the chart renderers.
 */
public final class CanvasDrawer {
    private CanvasDrawer() {
    }

    /**
     * Draws a scale label: text in color at (x, y) with style's text paint. A missing x puts it on
     * the window's price scale, right of the plot; a missing size keeps the paint's size. align is
     * a Paint.Align ordinal (0 left, 1 centre, 2 right).
     */
    public static void draw(Canvas canvas, PointerData style, ChartRenderer window, String text, int color, Float size, Float x, Float y, int align) {
        if (y == null || text == null) {
            return;
        }
        Paint paint = style.getTextPaint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        if (size != null) {
            paint.setTextSize(size);
        }
        paint.setTextAlign(Paint.Align.values()[Math.max(0, Math.min(align, 2))]);
        float textX = x != null ? x : window.getPlotRect().right + 4.0f;
        canvas.drawText(text, textX, y - (paint.ascent() + paint.descent()) / 2.0f, paint);
    }

    /** Draws the line (x1, y1)-(x2, y2) through path, so the paint's dash effect applies. */
    public static void drawLine(Canvas canvas, Path path, Paint paint, float x1, float y1, float x2, float y2) {
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        canvas.drawPath(path, paint);
    }

    /** Draws rect with its top corners rounded by (topRx, topRy) and its bottom ones by (bottomRx, bottomRy). */
    public static void drawRoundedRect(Canvas canvas, Path path, RectF rect, float topRx, float topRy, float bottomRx, float bottomRy, Paint paint) {
        path.reset();
        path.addRoundRect(rect, new float[]{topRx, topRy, topRx, topRy, bottomRx, bottomRy, bottomRx, bottomRy}, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /** Resets path to a line through points, in order, and returns it. */
    public static Path buildPath(Path path, List<PointF> points) {
        path.reset();
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        return path;
    }
}
