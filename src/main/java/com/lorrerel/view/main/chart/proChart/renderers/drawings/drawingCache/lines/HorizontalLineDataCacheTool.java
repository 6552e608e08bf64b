/*
 * Horizontal line settings that accept exactly one point, since the minimum and maximum are both
 * 1; every other setting is inherited unchanged from DataCacheTool.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class HorizontalLineDataCacheTool extends DataCacheTool {
    public HorizontalLineDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }

    @Override
    public int getMinPointsCount() {
        return 1;
    }

    @Override
    public int getMaxPointCount() {
        return 1;
    }
}
