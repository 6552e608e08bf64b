package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.polygon;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.FillableDataCacheTool;

/**
 * Fillable triangle settings that take exactly three points, since the minimum and maximum are
 * both 3; fill settings come from FillableDataCacheTool.
 */
public final class TriangleDataCacheTool extends FillableDataCacheTool {
    public TriangleDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }

    @Override
    public int getMinPointsCount() {
        return 3;
    }

    @Override
    public int getMaxPointCount() {
        return 3;
    }
}
