/*
 * Measures and draws a one-line legend plate for an indicator: the title, then for each value a
 * colored rounded square followed by its formatted text. Subclasses supply the content by
 * overriding getItemCount, getColor, getTitle, formatValue and getOwnerRef; the base versions
 * produce an empty plate. Calls must come in order: resetValues sizes texts and valueWidths to
 * getItemCount, measure fills them for a candle position, and draw paints from the stored results.
 * Value widths only grow between resets, so the plate keeps a steady width as the numbers change.
 */
package com.lorrerel.view.main.chart.proChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.extension.ContextUtilsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.PaintExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.proChart.data.CandleData;
import com.lorrerel.view.main.chart.proChart.data.CandleSeries;
import com.lorrerel.view.main.chart.proChart.data.SeriesData;
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorRenderer;

import java.lang.ref.WeakReference;

public class IndicatorPlate {
    private final float radius;
    private final float marginLeft;
    private final float marginRight;
    private final float paddingLeft;
    private final Rect textBounds;
    private final float textSize;
    private final int plateColor;
    private final ChartPaint textStyle;
    private final ChartPaint fillStyle;
    /**
     * Starts at 0 and is raised to twice the font height by measure, and never lowered. draw uses
     * it both as the title's baseline offset and as the side of each color square.
     */
    private float maxWidth;
    private float textWidth;
    /**
     * The total width from the most recent measure call.
     */
    private float plateWidth;
    private String[] texts;
    private float[] valueWidths;
    private final Context context;

    public IndicatorPlate(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.valueWidths = new float[0];
        this.texts = new String[0];
        this.marginLeft = context.getResources().getDimension(R.dimen.chart_indicator_plate_margin_left);
        this.marginRight = context.getResources().getDimension(R.dimen.chart_indicator_plate_margin_right);
        this.radius = context.getResources().getDimension(R.dimen.chart_indicator_plate_radius);
        this.paddingLeft = context.getResources().getDimension(R.dimen.chart_indicator_plate_padding_text_left);
        this.textBounds = new Rect();
        this.textSize = context.getResources().getDimension(R.dimen.chart_indicator_plate_text_size);
        this.plateColor = ContextUtilsKt.resolveAttributeData(context, R.attr.color_chart_indicator_plate, null, false, 6, null);
        Paint.Style style = Paint.Style.FILL;
        // Text paint in the theme's plate color with FILL style and the plate text size; both the
        // title and the values use it.
        this.textStyle = new ChartPaint(this.plateColor, 0.0f, null, true, null, style, Float.valueOf(this.textSize), 22, null);
        // Starts as -1, the int form of opaque white, and draw recolors it to each value's color
        // just before painting that value's square.
        this.fillStyle = new ChartPaint(-1, 0.0f, null, false, null, null, null, 118, null);
    }

    /**
     * Keeps maxWidth as the largest value seen, so repeated measure calls can only enlarge it.
     */
    private final void updateMaxWidth(float f) {
        if (f > this.maxWidth)
            this.maxWidth = f;

    }

    /**
     * Expects measure to have run since the last resetValues; otherwise every text is empty and
     * maxWidth is still 0. Returns maxWidth.
     */
    public final float draw(Canvas canvas, float x, float y) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        String title = getTitle();
        float textX = x + this.marginLeft;
        float titleY = y + this.maxWidth;
        // The first square starts just after the title's measured width.
        float valueX = x + this.marginLeft + this.textWidth;
        canvas.drawText(title, textX, titleY, this.textStyle.getPaint());
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            float descent = this.textStyle.getPaint().getFontMetrics().descent;
            // A square of side maxWidth whose top sits at y plus the font descent and whose left
            // edge lies marginRight past the current x.
            RectF rect = new RectF(valueX + this.marginRight, descent + y, valueX + this.maxWidth + this.marginRight, descent + y + this.maxWidth);
            this.fillStyle.setColor(getColor(i));
            float panelRadius = this.radius;
            canvas.drawRoundRect(rect, panelRadius, panelRadius, this.fillStyle.getPaint());
            float right = rect.right;
            String text = this.texts[i];
            float width = this.valueWidths[i] + this.paddingLeft;
            // Value text shares the title's baseline, offset by paddingLeft from the square's
            // right edge.
            canvas.drawText(text, right + this.paddingLeft, titleY, this.textStyle.getPaint());
            // Advances past the square, the value's stored width and paddingLeft, which matches
            // the per-value amount that measure adds.
            valueX = right + width;
        }
        return this.maxWidth;
    }

    /**
     * The base version returns 0; nothing in this class calls it.
     */
    public int getExtraWidth(int valueIndex) {
        return 0;
    }

    public final float measure(CandleSeries data, int position) {
        // The title is measured again on every call, so a changed title is picked up without a
        // reset.
        this.textStyle.getPaint().getTextBounds(getTitle(), 0, getTitle().length(), this.textBounds);
        this.textWidth = (float) this.textBounds.width();
        updateMaxWidth(PaintExtensionsKt.getFontHeight(this.textStyle.getPaint()) * 2);
        float width2 = this.marginLeft + this.textWidth;
        int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            String text = "";
            // Without an owner reference the value text stays empty, and only the width already
            // stored for it is kept.
            if (getOwnerRef() != null) {
                // formatValue runs while holding this plate's monitor; a null data series is
                // passed to it as null.
                synchronized (this) {
                    text = formatValue(position, i, data != null ? data.getData() : null);
                    Unit unit = Unit.INSTANCE;
                }
            }
            float textWidth = PaintExtensionsKt.getTextWidth(this.textStyle.getPaint(), text);

            this.texts[i] = text;
            float width3 = this.valueWidths[i];
            // The width only grows, with 4 dp of slack. Example: stored 30 and new text 34 gives
            // 34 plus dpToPx(4); new text 28 keeps 30, so the plate does not jitter as values
            // shorten.
            if (textWidth > width3)
                width3 = textWidth + NumberExtensionsKt.dpToPx(4);

            this.valueWidths[i] = width3;
            // The total is marginLeft + title width + each value's (width + marginRight +
            // swatch side + paddingLeft).
            width2 += width3 + this.marginRight + this.maxWidth + this.paddingLeft;
        }
        // Example: marginLeft 8, title 40 and one value of width 30, with marginRight 4, maxWidth
        // 20 and paddingLeft 2, gives 8+40+30+4+20+2 = 104.
        this.plateWidth = width2;
        return width2;
    }

    public int getItemCount() {
        return 0;
    }

    public int getColor(int valueIndex) {
        return -1;
    }

    public WeakReference<IndicatorRenderer> getOwnerRef() {
        return null;
    }

    public String getTitle() {
        return "";
    }


    public String formatValue(int position, int valueIndex, SeriesData data) {
        return "---";
    }

    public final void resetValues() {
        this.fillStyle.getPaint().setStyle(Paint.Style.FILL);
        // Must be called whenever getItemCount changes, because measure and draw index both arrays
        // up to getItemCount. The fresh zeroed widths also let the plate shrink again.
        this.valueWidths = new float[getItemCount()];
        int itemCount = getItemCount();
        this.texts = new String[itemCount];
        // Filled with empty strings so that draw never passes a null text to drawText.
        for (int i = 0; i < itemCount; i++)
            this.texts[i] = "";

    }
}
