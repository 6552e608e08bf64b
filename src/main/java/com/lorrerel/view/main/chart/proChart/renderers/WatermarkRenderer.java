/*
 * Draws a chart watermark inside either the window manager's bounds or the renderer's plot
 * rectangle: a major text line, an optional minor line beneath it and an optional centered logo.
 * Texts and logo come from the chart only when it is an XYChartBase; for any other chart every
 * getter yields an empty string or null, so nothing is drawn. Each draw resets a paint's size and
 * color before scaling its text up to fit, so settings changes show on the next frame. When a
 * bounds source is found, the same texts are then reported to a WatermarkTarget test object if the
 * chart has one.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lorrerel.core.model.chart.WatermarkTarget;
import com.lorrerel.utils.extension.BitmapExtKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.PaintExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.XYChartBase;

public final class WatermarkRenderer extends ChartLayerRenderer {

    /**
     * Minimum sizes and spacing in pixels, read once from dimension resources in the constructor.
     * A computed font size replaces a minimum only when it is larger.
     */
    private final float textSize;
    private final float minorTextSize;
    private final float textPadding;
    private final float minorMargin;

    /**
     * Built on first use, when the color is read once, but draw sets size and color again on every
     * frame, so later settings changes still apply.
     */
    private final @NotNull Lazy majorPaintLazy = LazyKt.lazy(new Function0<TextPaint>() {
        @Override
        public TextPaint invoke() {
            final TextPaint p = new TextPaint();
            p.setTextSize(textSize);
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(getTextColor());
            return p;
        }
    });

    private @NotNull TextPaint getMajorPaint() {
        return (TextPaint) majorPaintLazy.getValue();
    }

    private final @NotNull Lazy minorPaintLazy = LazyKt.lazy(new Function0<TextPaint>() {
        @Override
        public TextPaint invoke() {
            final TextPaint p = new TextPaint();
            p.setTextSize(minorTextSize);
            p.setTextAlign(Paint.Align.CENTER);
            p.setColor(getTextColor());
            return p;
        }
    });

    private @NotNull TextPaint getMinorPaint() {
        return (TextPaint) minorPaintLazy.getValue();
    }

    private final XYChartBase chart;
    private final boolean tintLogo;
    private final boolean useLayerBounds;
    /**
     * Shared by every logo draw: getBitmapPaint rewrites its alpha on each call, and the tint path
     * also leaves its color set to black.
     */
    private final Paint bitmapPaint = new Paint();

    public WatermarkRenderer(final @NotNull ChartBase chartBase, final boolean tintLogo, final boolean useLayerBounds) {
        super(chartBase);
        this.tintLogo = tintLogo;

        this.useLayerBounds = useLayerBounds;

        textSize = chartBase.getContext().getResources().getDimension(R.dimen.chart_watermark_min_text_size);
        minorTextSize = chartBase.getContext().getResources().getDimension(R.dimen.chart_watermark_min_minor_text_size);
        textPadding = chartBase.getContext().getResources().getDimension(R.dimen.chart_watermark_text_padding);
        minorMargin = chartBase.getContext().getResources().getDimension(R.dimen.chart_watermark_text_minor_margin);
        // Any other chart type leaves chart null, which makes every watermark getter below return
        // an empty string or null.
        chart = chartBase instanceof XYChartBase ? (XYChartBase) chartBase : null;
    }

    // Flags whose bit is set in the mask fall back to false.
    public WatermarkRenderer(ChartBase chartBase, boolean tintLogo, boolean useLayerBounds, int defaultsMask,
            DefaultConstructorMarker marker) {
        // Mask bit 2 clears tintLogo and bit 4 clears useLayerBounds, so a mask of 6 forces both
        // to false; the marker is not read.
        this(chartBase, (defaultsMask & 2) != 0 ? false : tintLogo, (defaultsMask & 4) != 0 ? false : useLayerBounds);
    }

    private int getTextColor() {
        return getChartBase().getSettings().getWatermarkColor();
    }

    @NotNull
    private String getWatermarkText() {
        // A missing chart and a null text both become an empty string, so draw can test length
        // instead of null.
        @Nullable String watermarkText = chart == null ? null : chart.getWatermarkText();
        if (watermarkText == null)
            watermarkText = "";
        return watermarkText;
    }

    @NotNull
    private String getWatermarkMinorText() {
        @Nullable String getWatermarkMinor = chart == null ? null : chart.getWatermarkMinorText();
        if (getWatermarkMinor == null)
            getWatermarkMinor = "";
        return getWatermarkMinor;
    }

    @Nullable
    private Bitmap getWatermarkLogo() {
        return chart == null ? null : chart.getWatermarkLogo();
    }

    @NotNull
    private String getWatermarkLogoText() {
        @Nullable String watermarkLogoText = chart == null ? null : chart.getWatermarkLogoText();
        if (watermarkLogoText == null)
            watermarkLogoText = "";
        return watermarkLogoText;
    }

    @NotNull
    private Paint getBitmapPaint() {
        final Paint paint = bitmapPaint;
        // Copies only the alpha of the watermark color, so an untinted logo fades by the same
        // amount as the text.
        paint.setAlpha(Color.alpha(getChartBase().getSettings().getWatermarkColor()));
        return bitmapPaint;
    }

    @Override
    public void draw(final @NotNull ChartCanvasView layer,
                     final @NotNull Canvas canvas,
                     final @Nullable ChartRenderer renderer,
                     final @Nullable ChartWindowManager windowManager) {

        final RectF targetBounds;
        // A missing window manager, renderer or rectangle ends the draw at once, which also skips
        // the test-object report at the end.
        if(useLayerBounds) {
            if (windowManager == null) return;

            targetBounds = windowManager.getBounds();
            if(targetBounds == null) return;
        } else {
            if (renderer == null)
                return;

            targetBounds = renderer.getPlotRect();
            if (targetBounds == null)
                return;
        }

		boolean isTextExists = getWatermarkText().length() > 0;
        if (isTextExists) {
            getMajorPaint().setTextSize(textSize);
            getMajorPaint().setColor(getTextColor());
			Float configuredFontSize = null;

				// Text width and font height grow in proportion to text size, so each ratio gives
				// the size that fills the width less four paddings, or a sixth of the height. For
				// example, size 12, width 300, padding 10 and a measured width of 100 give 31.2;
				// height 120 and a font height of 14 give about 17.1; the smaller, 17.1, is kept.
				float fontSize =
                        Math.min(
                                (textSize * (targetBounds.width() - textPadding * 4) / PaintExtensionsKt.getTextWidth(getMajorPaint(), getWatermarkText())),
                                textSize * (targetBounds.height() / 6) / PaintExtensionsKt.getFontHeight(getMajorPaint()));

				// A result at or below the minimum is dropped, which leaves the paint at textSize.
				configuredFontSize = (fontSize > textSize) ? fontSize : null;

			if (configuredFontSize != null) {
                getMajorPaint().setTextSize(configuredFontSize);
            }

			// Ellipsizing to the full width trims text that still overflows at the minimum size.
			final CharSequence text = TextUtils.ellipsize(
                    getWatermarkText(),
                    getMajorPaint(),
                    targetBounds.width(),
                    TextUtils.TruncateAt.END);

            // Without a minor line, the baseline sits half a font height below the center so the
            // line looks centered. With a minor line, it sits minorMargin/2 above the center
            // instead.
            if(getWatermarkText().length() > 0 & getWatermarkMinorText().length() == 0) {
                canvas.drawText(text, 0, text.length(), targetBounds.centerX(), targetBounds.centerY() + PaintExtensionsKt.getFontHeight(getMajorPaint()) / 2f, getMajorPaint());
            } else if(getWatermarkMinorText().length() > 0 & getWatermarkText().length() > 0) {
                canvas.drawText(text, 0, text.length(), targetBounds.centerX(), targetBounds.centerY() - (minorMargin / 2), getMajorPaint());
			}
        }

        boolean isTextMinorExists = getWatermarkMinorText().length() > 0;
        if (isTextMinorExists) {
            getMinorPaint().setTextSize(minorTextSize);
            getMinorPaint().setColor(getTextColor());
			Float configuredFontSize = null;

				// Same scaling as the major line, measured against minorTextSize and the minor
				// text.
				float fontSize =
                        Math.min(
                                (minorTextSize * (targetBounds.width() - textPadding * 4) / PaintExtensionsKt.getTextWidth(getMinorPaint(), getWatermarkMinorText())),
                                minorTextSize * (targetBounds.height() / 6) / PaintExtensionsKt.getFontHeight(getMinorPaint()));

				configuredFontSize = (fontSize > minorTextSize) ? fontSize : null;

			// The cap reads the major paint's current size. That is the size set earlier in this
			// draw when major text exists; otherwise it is the size left by the last draw that had
			// one, or textSize if none did.
			if (configuredFontSize != null) {
                // The minor text never grows beyond half of the major text size.
                if(configuredFontSize > getMajorPaint().getTextSize() / 2) {
                    getMinorPaint().setTextSize(getMajorPaint().getTextSize() / 2);
                } else {
                    getMinorPaint().setTextSize(configuredFontSize);
                }
            }

            // Two paddings narrower than the major line.
            final CharSequence text = TextUtils.ellipsize(
                    getWatermarkMinorText(),
                    getMinorPaint(),
                    targetBounds.width() - (textPadding * 2),
                    TextUtils.TruncateAt.END);

            // The baseline is one minor font height plus minorMargin/2 below the center, so the
            // two baselines are one minor font height plus minorMargin apart.
            canvas.drawText(text, 0, text.length(), targetBounds.centerX(), (targetBounds.centerY() + PaintExtensionsKt.getFontHeight(getMinorPaint())) + (minorMargin / 2), getMinorPaint());
        }

        final @Nullable Bitmap logo = getWatermarkLogo();
        if (logo != null) {
            // A square with sides of 60% of the shorter side, centered. Bounds of 300 by 120 give
            // a 72-pixel square running from centerX-36 to centerX+36.
            final float b = Math.min(targetBounds.height(), targetBounds.width()) * 0.6f;
            final RectF target = new RectF(targetBounds.centerX() - b / 2, targetBounds.centerY() - b / 2, targetBounds.centerX() + b / 2, targetBounds.centerY() + b / 2);

            if(tintLogo) {
                // The tint is black at 70% of the watermark alpha, so an alpha of 200 becomes 140.
                // The tinted result is drawn with no paint.
                final Paint tintPaint = getBitmapPaint();
                tintPaint.setColor(Color.BLACK);
                tintPaint.setAlpha((int)(Color.alpha(getChartBase().getSettings().getWatermarkColor()) * 0.7D));

                final Bitmap bitmap = BitmapExtKt.tintBitmap(logo, tintPaint, NumberExtensionsKt.dpToPx(30), null, 4, null);

                canvas.drawBitmap(bitmap, null, target, null);
            } else {
                final Paint bitmapPaint = getBitmapPaint();
                canvas.drawBitmap(logo, null, target, bitmapPaint);
            }
        }

        // Any other kind of test object is ignored. The logo text is reported only when a logo
        // exists, and an empty string otherwise.
        final Object testObject = getChartBase().getTestObject();
        final WatermarkTarget target = testObject instanceof WatermarkTarget ? (WatermarkTarget)testObject : null;
        if(target != null) {
            target.setWatermark(getWatermarkText(),
                    getWatermarkMinorText(),
                    getWatermarkLogo() != null ? getWatermarkLogoText() : "");
        }
    }
}
