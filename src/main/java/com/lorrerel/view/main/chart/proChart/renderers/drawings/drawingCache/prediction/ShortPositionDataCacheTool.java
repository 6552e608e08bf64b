/*
 * Short position settings that reuse every field, limit and default of BasePositionDataCacheTool
 * unchanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class ShortPositionDataCacheTool extends BasePositionDataCacheTool {
    public ShortPositionDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }
}
