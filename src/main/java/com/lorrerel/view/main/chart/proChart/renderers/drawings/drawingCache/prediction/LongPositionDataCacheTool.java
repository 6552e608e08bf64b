/*
 * Long position settings that add nothing to BasePositionDataCacheTool, so they keep one point and
 * the same four defaults.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class LongPositionDataCacheTool extends BasePositionDataCacheTool {
    public LongPositionDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }
}
