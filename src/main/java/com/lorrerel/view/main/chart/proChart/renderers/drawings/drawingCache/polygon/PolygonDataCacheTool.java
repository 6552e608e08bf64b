/*
 * Fillable polygon settings with a variable point count, from at least 3 up to a fixed cap of
 * 1000. The fill settings are inherited from FillableDataCacheTool.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.polygon;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.FillableDataCacheTool;

public final class PolygonDataCacheTool extends FillableDataCacheTool {
    public PolygonDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }

    @Override
    public int getMinPointsCount() {
        return 3;
    }

    @Override
    public int getMaxPointCount() {
        return 1000;
    }
}
