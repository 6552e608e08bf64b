/*
 * Holds the stocks of one industry and lays them out inside its rect. addItem appends a stock and
 * adds its weight. layout can trim padding and a label band from the rect, then squarifies the
 * stocks into what remains and gives each stock label bounds relative to that content area.
 * Callers read contentRect, labelHeight and hasLabel after layout to draw.
 */
package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.RectF;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.extension.NumberExtensionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Aggregates a group of stocks with the same Industry id (their Instrument industry property).
 */
public final class IndustryGroup implements HeatmapItem, DrawingObject {
    private final String name;
    private List<StockItem> items;
    private double weight;
    private RectF rect;
    private RectF contentRect;
    private float labelHeight;
    private final float maxLabelHeight;
    private final float labelRatio;
    private boolean labelShown;
    private final float padding;

    public IndustryGroup(String industryName) {
        this.name = industryName;
        items = new ArrayList<>();
        rect = new RectF();
        contentRect = new RectF();
        labelHeight = NumberExtensionsKt.dpToPx(17);
        maxLabelHeight = NumberExtensionsKt.dpToPx(17);
        labelRatio = 0.25f;
        padding = NumberExtensionsKt.dpToPx(1);
    }

    @Override
    public double getWeight() {
        return weight;
    }

    @Override
    public void layout(RectF inRect, RectF parentRect, boolean showLabel) {
        contentRect.set(inRect);
        // Reset on each pass so that a layout without a label clears the flag left by an earlier
        // one.
        labelShown = false;
        if (showLabel) {

            // Sides that match the parent's edge after rounding get no padding, so groups meet the
            // parent border flush; the top is always padded.
            float inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(inRect.left), NumberExtensionsKt.rounded(parentRect.left)) ? 0 : padding;
            float insetLeft = inRect.left + inset;

            inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(inRect.right), NumberExtensionsKt.rounded(parentRect.right)) ? 0 : padding;
            float insetRight = inRect.right - inset;

            float insetTop = inRect.top + padding;

            inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(inRect.bottom), NumberExtensionsKt.rounded(parentRect.bottom)) ? 0 : padding;
            float insetBottom = inRect.bottom - inset;

            // Float.max keeps the rect from inverting when the padding exceeds its size.
            contentRect.set(insetLeft, insetTop, Float.max(insetRight, insetLeft), Float.max(insetTop, insetBottom));
            // The label takes a quarter of the full height, capped: a 40 px tall rect gets a 10 px
            // band unless maxLabelHeight is smaller.
            labelHeight = inRect.height() * labelRatio;
            if (labelHeight > maxLabelHeight) {
                labelHeight = maxLabelHeight;
            }

            contentRect.set(contentRect.left, contentRect.top + labelHeight, contentRect.right, contentRect.bottom);
            labelShown = true;
        }

        Treemap.squarifier.layout(items, contentRect);
        for (StockItem item : items) {
            // Label bounds are measured against contentRect, so stocks on its left edge get no
            // left inset.
            item.layoutLabel(contentRect);
        }
    }

    public final void addItem(StockItem item) {
        items.add(item);
        // The weight is summed at add time, so a later setStock on an added item does not change
        // this total.
        this.weight += item.getWeight();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public RectF getRect() {
        return rect;
    }

    public final double getTotalValue() {
        return weight;
    }

    public final List<StockItem> getItems() {
        return items;
    }

    public final RectF getContentRect() {
        return contentRect;
    }

    public final float getLabelHeight() {
        return labelHeight;
    }

    public final float getMaxLabelHeight() {
        return maxLabelHeight;
    }

    public final boolean hasLabel() {
        return labelShown;
    }

    public void sortItems() {
        if (items.size() > 1) {
            CollectionsKt.sortWith(items, (Comparator) new StockComparator());
        }
    }
}
