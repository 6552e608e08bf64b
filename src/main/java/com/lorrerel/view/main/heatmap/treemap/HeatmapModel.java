/*
 * Builds the three-level heatmap hierarchy of sectors, industries and stocks and lays it out as
 * nested treemaps. addItem filters each stock by its instrument's sector and industry ids and
 * routes it to a SectorGroup, which in turn files it under an IndustryGroup. sortSectors orders
 * every level. layout squarifies the sectors into the given rect, then each sector lays out its
 * industries and each industry its stocks. The squarifier places items in list order, so sort
 * before layout for the order to show in the placement.
 */
package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.RectF;

import kotlin.collections.CollectionsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.velocity.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Top level model for heatmap
 */
public final class HeatmapModel implements DrawingObject {
    private double totalValue;
    private List<SectorGroup> sectors = new ArrayList<>();
    /**
     * Maps each sector id to its one group; sectors holds the same groups in first-seen order.
     */
    private Map<Integer, SectorGroup> sectorsById = new LinkedHashMap<>();

    public final List<SectorGroup> getSectors() {
        return sectors;
    }


    @Override
    public void layout(RectF inRect, RectF parentRect, boolean showLabel) {
        // parentRect and showLabel are unused; each sector is laid out inside its newly squarified
        // rect with inRect as parent, so sector sides on the outer edge get no padding.
        Treemap.squarifier.layout(sectors, inRect);
        for (SectorGroup sector : sectors) {
            sector.layout(sector.getRect(), inRect, true);
        }
    }


    public final void addItem(StockItem item) {
        SymbolInfo stock = item.getStock();
        if (stock != null) {
            Instrument instrument = stock.getInstrument();
            if (instrument != null) {
                Integer sectorId = instrument.getSectorId();
                if (sectorId != null) {
                    SymbolInfo stock2 = item.getStock();
                    Instrument instrument3;
                    Integer it;
                    int sector;
                    int industryId = -1;
                    if (stock2 != null && (instrument3 = stock2.getInstrument()) != null && (it = instrument3.getSectorId()) != null) {
                        sector = it;
                    } else {
                        sector = -1;
                    }
                    // Only stocks with both a sector and an industry are added
                    boolean hasIndustry;
                    // Ids of zero or below count as missing: sector 4 with industry 0, or sector 0
                    // with any industry, clears sectorId and the item is dropped.
                    if (sector > 0) {
                        SymbolInfo stock3 = item.getStock();
                        if (stock3 != null) {
                            Instrument instrument32 = stock3.getInstrument();
                            if (instrument32 != null) {
                                Integer it2 = instrument32.getIndustryId();
                                if (it2 != null) {
                                    industryId = it2;
                                }
                            }
                        }
                        hasIndustry = industryId > 0;
                    } else {
                        hasIndustry = false;
                    }
                    if (!hasIndustry) {
                        sectorId = null;
                    }
                    if (sectorId != null) {
                        int sectorIdentifier = sectorId.intValue();
                        SectorGroup sectorGroup = sectorsById.get(sectorIdentifier);
                        // The first stock of a sector id names the group, or gives an empty name
                        // if it has none; later stocks join without renaming it.
                        if (sectorGroup == null) {
                            SymbolInfo stock4 = item.getStock();
                            Instrument instrument33;
                            String sectorName;
                            if (stock4 != null && (instrument33 = stock4.getInstrument()) != null && (sectorName = instrument33.getSectorName()) != null) {
                                sectorGroup = new SectorGroup(sectorName);
                            } else {
                                sectorName = "";
                                sectorGroup = new SectorGroup(sectorName);
                            }
                            sectorsById.put(sectorIdentifier, sectorGroup);
                            sectors.add(sectorGroup);
                        }
                        // The industry id is positive here, so SectorGroup.addItem accepts the
                        // item and this total matches what the groups hold.
                        totalValue += item.getWeight();
                        sectorGroup.addItem(item);
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return sectors.size();
    }

    @Override
    public String getTitle() {
        return ResourceStrings.instance.getString(R.string.fragment_heatmap_title);
    }

    public void sortSectors() {
        if (sectors.size() > 1) {
            CollectionsKt.sortWith(sectors, (Comparator) new SectorComparator());
        }
        for (SectorGroup sector : sectors) {
            sector.sortIndustries();
        }
    }
}
