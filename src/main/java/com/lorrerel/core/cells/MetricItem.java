package com.lorrerel.core.cells;

import com.lorrerel.profinanceapi.b.format.LegKey;

import java.util.ArrayList;
import java.util.List;

/**
 * One portfolio metric as the metrics list shows it: its name and values, and the assets it is
 * made of. The builder keeps one per metric and updates it in place.
 */
public class MetricItem {
    private final LegKey key;
    private final List<AssetItem> assets = new ArrayList<>();
    private InfoRow nameCell;
    private InfoRow primaryValue;
    private InfoRow secondaryValue;
    private boolean selected;

    public MetricItem(LegKey key) {
        this.key = key;
    }

    public final LegKey getKey() {
        return this.key;
    }

    public final List<AssetItem> getAssets() {
        return this.assets;
    }

    public final InfoRow getNameCell() {
        return this.nameCell;
    }

    public final void setNameCell(InfoRow nameCell) {
        this.nameCell = nameCell;
    }

    public final InfoRow getPrimaryValue() {
        return this.primaryValue;
    }

    public final void setPrimaryValue(InfoRow primaryValue) {
        this.primaryValue = primaryValue;
    }

    public final InfoRow getSecondaryValue() {
        return this.secondaryValue;
    }

    public final void setSecondaryValue(InfoRow secondaryValue) {
        this.secondaryValue = secondaryValue;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
