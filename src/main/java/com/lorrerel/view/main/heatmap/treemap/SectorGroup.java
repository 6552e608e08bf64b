/*
 * Groups one sector's stocks by industry id and lays the industries out inside its rect. addItem
 * creates an IndustryGroup the first time an id appears, keeps it in both the id map and the
 * insertion-ordered list, and adds the stock's weight to the sector total. layout insets the rect
 * and reserves a fixed label band only when enough height remains. It then squarifies the
 * industries into the content area and has each one lay out its stocks with a label.
 * sortIndustries orders the industries and, through them, their stocks.
 */
package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.RectF;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.NumberExtensionsKt;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Models a group of stocks with the same Sector id (their Instrument sector property).
 */
public final class SectorGroup implements HeatmapItem, DrawingObject {
    private final String name;
    private List<IndustryGroup> industries;
    private Map<Integer, IndustryGroup> industriesById;
    private double weight;
    private RectF bounds;
    private RectF contentRect;
    private final float labelHeight;
    private final float padding;
    /**
     * A label is only reserved when the padded content is at least this tall.
     */
    private final float minHeightForLabel;
    private boolean labelShown;
    private boolean framed;

    public SectorGroup(String sectorName) {
        this.name = sectorName;
        industries = new ArrayList<>();
        industriesById = new LinkedHashMap<>();
        bounds = new RectF();
        contentRect = new RectF();
        labelHeight = NumberExtensionsKt.dpToPx(17);
        padding = NumberExtensionsKt.dpToPx(1.25);
        minHeightForLabel = NumberExtensionsKt.dpToPx(50);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public RectF getRect() {
        return bounds;
    }

    @Override
    public double getWeight() {
        return weight;
    }

    public final double getTotalValue() {
        return weight;
    }

    public final List<IndustryGroup> getIndustries() {
        return industries;
    }

    public final RectF getContentRect() {
        return contentRect;
    }

    public final float getLabelHeight() {
        return labelHeight;
    }

    public final boolean hasLabel() {
        return labelShown;
    }

    @Override
    public int getCount() {
        return industries.size();
    }

    @Override
    public void layout(RectF inRect, RectF parentRect, boolean showLabel) {
        contentRect.set(inRect);
        labelShown = false;
        framed = false;
        if (showLabel) {
            framed = true;

            // Sides flush with the parent edge after rounding get no padding; the top is always
            // inset.
            float inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(inRect.left), NumberExtensionsKt.rounded(parentRect.left)) ? 0 : padding;
            float insetLeft = inRect.left + inset;

            inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(inRect.right), NumberExtensionsKt.rounded(parentRect.right)) ? 0 : padding;
            float insetRight = inRect.right - inset;

            float insetTop = inRect.top + padding;

            inset = Intrinsics.areEqual(NumberExtensionsKt.rounded(inRect.bottom), NumberExtensionsKt.rounded(parentRect.bottom)) ? 0 : padding;
            float insetBottom = inRect.bottom - inset;

            contentRect.set(insetLeft, insetTop, Float.max(insetRight, insetLeft), Float.max(insetTop, insetBottom));

            // With a 60 dp tall content area the 17 dp band is reserved, leaving 43 dp for
            // industries; at 40 dp no label is shown and the industries use the full height.
            if (contentRect.height() >= minHeightForLabel) {
                // Space for label
                contentRect.set(contentRect.left, contentRect.top + labelHeight, contentRect.right, contentRect.bottom);
                labelShown = true;
            }
        }

        Treemap.squarifier.layout(industries, contentRect);

        for (IndustryGroup industry : industries) {
            // Industries always get showLabel true and this sector's contentRect as parent, so
            // their outer sides sit flush with it.
            industry.layout(industry.getRect(), contentRect, true);
        }
    }

    public final void addItem(StockItem item) {
        SymbolInfo symbolInfo = item.getStock();
        Instrument instrument;
        Integer industryId;
        // A stock without an industry id is skipped and adds no weight; through HeatmapModel only
        // stocks with a positive industry id arrive.
        if ((symbolInfo != null) && ((instrument = symbolInfo.getInstrument()) != null) && ((industryId = instrument.getIndustryId()) != null)) {
            int industryIdentifier = industryId.intValue();
            IndustryGroup industryGroup = industriesById.get(industryIdentifier);
            // The first stock of an industry id names the group, or leaves it empty if there is no
            // industry name; later stocks join it unchanged.
            if (industryGroup == null) {
                SymbolInfo symbolInfo2 = item.getStock();
                Instrument instrument2;
                String industryName;
                if ((symbolInfo2 != null) && ((instrument2 = symbolInfo2.getInstrument()) != null) && ((industryName = instrument2.getIndustryName()) != null)) {
                    industryGroup = new IndustryGroup(industryName);
                } else {
                    industryName = "";
                    industryGroup = new IndustryGroup(industryName);
                }
                industriesById.put(industryIdentifier, industryGroup);
                industries.add(industryGroup);
            }

            industryGroup.addItem(item);
            // Summed at add time; changing an item's stock later leaves this total as it was.
            this.weight += item.getWeight();
        }
    }

    public void sortIndustries() {
        if (industries.size() > 1) {
            CollectionsKt.sortWith(industries, (Comparator) new IndustryComparator());
        }
        for (IndustryGroup industry : industries) {
            industry.sortItems();
        }
    }
}
