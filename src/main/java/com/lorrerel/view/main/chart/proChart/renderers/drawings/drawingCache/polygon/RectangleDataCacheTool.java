package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.polygon;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.FillableDataCacheTool;

/**
 * Fillable rectangle settings that take exactly two points, since the minimum and maximum are both
 * 2; fill settings come from FillableDataCacheTool.
 */
public final class RectangleDataCacheTool extends FillableDataCacheTool {
    public RectangleDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }

    @Override
    public int getMinPointsCount() {
        return 2;
    }

    @Override
    public int getMaxPointCount() {
        return 2;
    }
}
