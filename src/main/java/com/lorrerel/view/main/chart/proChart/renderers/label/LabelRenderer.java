/*
 * Draws a text label as a box whose left edge sits at the given point, centred vertically on it,
 * with an optional rounded fill and stroke and centred monospace text. Content and style come from
 * providers read on every draw: text and text paint are set here, while minimum width, height,
 * corner radii, text colour and fill and stroke paints come from the base class. An instance is
 * set up through the constructor's callback and the fluent setters.
 */
package com.lorrerel.view.main.chart.proChart.renderers.label;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.lorrerel.utils.drawing.CanvasDrawer;
import com.lorrerel.utils.drawing.ChartPaint;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.PaintExtensionsKt;

public class LabelRenderer extends BaseLabelRenderer
{
    private Function0<ChartPaint> backgroundProvider;
    /**
     * Default supplier, so draw works before setTextProvider is called.
     */
    private Function0<String> textProvider = (Function0)EmptyStringSupplier.INSTANCE;
    /**
     * Scratch objects reused on every draw and overwritten each time.
     */
    private final Rect textBounds = new Rect();
    private final Path path = new Path();

    private LabelRenderer() {
    }
    
    /**
     * Field initialisers have already run when the callback is invoked, so it sees the default
     * text supplier and can replace it.
     */
    public LabelRenderer(final Function1<? super LabelRenderer, Unit> function1) {
        this();
        function1.invoke(this);
    }
    
    @Override
    public void draw(final PointF pointF, final Canvas canvas) {
        final Function0<ChartPaint> backgroundProvider = this.backgroundProvider;
        ChartPaint chartPaint;
        // fall back to a default paint when no provider is set or it yields nothing
        if (backgroundProvider == null || (chartPaint = backgroundProvider.invoke()) == null) {
            // A fresh default paint is built per draw when no provider is set or it returns null;
            // otherwise the provider's paint is changed in place (typeface, colour, alignment),
            // and those changes remain on that object.
            chartPaint = new ChartPaint(0, 0.0f, null, false, null, null, null, 127, null);
        }
        final String text = this.textProvider.invoke();
        // A null text is drawn as an empty label.
        final String s = text == null ? "" : text;
        final Function0<Float> getMinWidthProvider = this.getMinWidthProvider();
        final float n = 0.0f;
        final Float minWidth;
        float floatValue;
        if (getMinWidthProvider != null && (minWidth = getMinWidthProvider.invoke()) != null) {
            floatValue = minWidth;
        }
        else {
            floatValue = 0.0f;
        }
        // Padding of 4 dp is added on each side of the text.
        final float dpToPx = NumberExtensionsKt.dpToPx(4);
        final Function0<Float> getHeightProvider = this.getHeightProvider();
        // Height stays 0 without a provider or value, which gives a zero-height box.
        float floatValue2 = n;
        if (getHeightProvider != null) {
            final Float n2 = getHeightProvider.invoke();
            if (n2 != null) {
                floatValue2 = (float)n2;
            }
        }
        final float floatValue3 = ((Number)this.getCornerRadiusX().invoke()).floatValue();
        final float floatValue4 = ((Number)this.getCornerRadiusY().invoke()).floatValue();
        chartPaint.getPaint().setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        final Function0<Integer> getTextColorProvider = this.getTextColorProvider();
        if (getTextColorProvider != null) {
            final Integer n3 = getTextColorProvider.invoke();
            if (n3 != null) {
                final int intValue = (int)n3;
                chartPaint.getPaint().setColor(intValue);
            }
        }
        chartPaint.getPaint().getTextBounds(s, 0, s.length(), this.textBounds);
        float n4;
        // Width is the text width plus both paddings, raised to the minimum width if smaller, e.g.
        // 40 px of text with 8 px padding gives 56, and 80 if the minimum is 80.
        if (this.textBounds.width() + 2 * dpToPx < floatValue) {
            n4 = floatValue;
        }
        else {
            n4 = this.textBounds.width() + 2 * dpToPx;
        }
        // The box spans x to x + width and y - h/2 to y + h/2, e.g. point (10, 100) with height 20
        // gives top 90 and bottom 110.
        this.getLabelRect().set(pointF.x, pointF.y - floatValue2 / 2, pointF.x + n4, pointF.y - floatValue2 / 2 + floatValue2);
        final Function0<ChartPaint> getFillPaintProvider = this.getFillPaintProvider();
        if (getFillPaintProvider != null) {
            final ChartPaint chartPaint2 = getFillPaintProvider.invoke();
            if (chartPaint2 != null) {
                // Fill is drawn before stroke so the outline lies on top; both reuse the same path
                // and radii.
                CanvasDrawer.drawRoundedRect(canvas, this.path, this.getLabelRect(), floatValue3, floatValue3, floatValue4, floatValue4, chartPaint2.getPaint());
            }
        }
        final Function0<ChartPaint> getStrokePaintProvider = this.getStrokePaintProvider();
        if (getStrokePaintProvider != null) {
            final ChartPaint chartPaint3 = getStrokePaintProvider.invoke();
            if (chartPaint3 != null) {
                CanvasDrawer.drawRoundedRect(canvas, this.path, this.getLabelRect(), floatValue3, floatValue3, floatValue4, floatValue4, chartPaint3.getPaint());
            }
        }
        // Centre alignment makes x the text's midpoint; the baseline is placed half the font
        // height below the box centre.
        chartPaint.getPaint().setTextAlign(Paint.Align.CENTER);
        final float centerX = this.getLabelRect().centerX();
        final float n5 = PaintExtensionsKt.getFontHeight(chartPaint.getPaint()) / 2;
        canvas.drawText(s, 0, s.length(), centerX, n5 + this.getLabelRect().centerY(), chartPaint.getPaint());
    }
    
    /**
     * Fluent setter; null brings back the default-paint fallback.
     */
    public final LabelRenderer setBackgroundProvider(final Function0<ChartPaint> backgroundProvider) {
        this.backgroundProvider = backgroundProvider;
        return this;
    }
    
    /**
     * Fluent setter; a supplier that returns null draws an empty label.
     */
    public final LabelRenderer setTextProvider(final Function0<String> textProvider) {
        this.textProvider = textProvider;
        return this;
    }
}
