package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.RectF;

/**
 * A level of the heatmap that can be shown on its own: the whole model, a sector or an industry.
 */
public interface DrawingObject {
    void layout(RectF inRect, RectF parentRect, boolean showLabel);

    int getCount();

    String getTitle();

    /** How deep the level is: 0 the whole model, 1 a sector, 2 an industry. */
    default int getLevel() {
        return this instanceof IndustryGroup ? 2 : this instanceof SectorGroup ? 1 : 0;
    }
}
