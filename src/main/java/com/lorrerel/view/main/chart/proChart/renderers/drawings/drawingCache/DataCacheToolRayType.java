package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

/**
 * Whether a drawing's line stops at its points or runs on past them as a ray.
 */
public enum DataCacheToolRayType {
    NONE,
    RAY
}
