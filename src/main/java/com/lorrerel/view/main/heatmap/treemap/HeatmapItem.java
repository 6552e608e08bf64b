package com.lorrerel.view.main.heatmap.treemap;

import android.graphics.RectF;

/**
 * An item the treemap lays out: its weight gives its share of the area, its rect receives the result.
 */
public interface HeatmapItem {
    double getWeight();

    RectF getRect();
}
