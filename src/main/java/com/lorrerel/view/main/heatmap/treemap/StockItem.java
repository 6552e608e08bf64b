/*
 * Wraps one stock's symbol info and day-change quote together with the drawing state the heatmap
 * needs. That state is the bounds the squarifier fills through getRect, the label bounds
 * layoutLabel derives from them, a selection flag and a bitmap. The weight comes from the
 * instrument, and the text getters fall back to a no-value string when data is missing.
 */
package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.Bitmap;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.DayChangeSnapshot;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.velocity.R;

/**
 * Model for a stock to render in heatmap.
 */
public final class StockItem implements HeatmapItem {
    private SymbolInfo stock;
    private DayChangeSnapshot quote;
    private float padding;
    private RectF bounds;
    private RectF labelBounds;
    private boolean selected;
    private Bitmap bitmap;

    public StockItem(SymbolInfo stock, DayChangeSnapshot quote) {
        this.stock = stock;
        this.quote = quote;
        bounds = new RectF();
        labelBounds = new RectF();
        // Half a dp, used only for the label inset.
        padding = NumberExtensionsKt.dpToPx(0.5);
    }

    @Override
    public double getWeight() {
        SymbolInfo symbolInfo = stock;
        Double weight;
        // A missing symbol info, instrument or weight each yields 0.
        if (symbolInfo == null) return 0;
        Instrument instrument = symbolInfo.getInstrument();

        if ((instrument != null) && ((weight = instrument.getWeight()) != null)) return weight;
        return 0;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Call after the bounds are set. Only left and top are inset: with bounds (10, 20, 110, 60)
     * not on the parent's left edge the label gets (10+padding, 20+padding, 110, 60); on that edge
     * left stays 10.
     */
    public final void layoutLabel(RectF parentRect) {
        float inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(getRect().left), NumberExtensionsKt.rounded(parentRect.left)) ? 0 : padding;
        float insetLeft = getRect().left + inset;

        float insetRight = getRect().right;

        float insetTop = getRect().top + padding;

        float insetBottom = getRect().bottom;

        labelBounds.set(insetLeft, insetTop, Float.max(insetRight, insetLeft), Float.max(insetTop, insetBottom));
    }

    public final void setStock(SymbolInfo stock) {
        this.stock = stock;
    }

    public final void setQuote(DayChangeSnapshot quote) {
        this.quote = quote;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final SymbolInfo getStock() {
        return stock;
    }

    public final DayChangeSnapshot getQuote() {
        return quote;
    }

    @Override
    public RectF getRect() {
        return bounds;
    }

    public final RectF getLabelBounds() {
        return labelBounds;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final String getValueText() {
        SymbolInfo symbolInfo = stock;
        String name;
        // Returns the quoted name, not a numeric value, or the no-value string.
        if ((symbolInfo != null) && ((name = symbolInfo.getQuotedName()) != null)) return name;
        return ResourceStrings.instance.getString(R.string.no_value_one);
    }

    public final String getChangeText() {
        String changePct;
        // The no-value string covers a missing quote, a missing percentage and a null formatter
        // result; otherwise the formatted change gets a % suffix.
        if (quote == null) {
            changePct = ResourceStrings.instance.getString(R.string.no_value_one);
        } else {
            Double change = quote.getChangePercent();
            changePct = (change != null) ? NumberExtensionsKt.formatNumberWithMode(change.doubleValue(), 2, null, null) : null;
            if (changePct != null)
                changePct += "%";
        }

        if (changePct == null)
            changePct = ResourceStrings.instance.getString(R.string.no_value_one);

        return changePct;
    }

}
