/*
 * Gann fan settings that keep the base mirrored flag and RAY ray type but need exactly two points,
 * since the minimum and maximum are both 2.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class GannFanDataCacheTool extends BaseGannDataCacheTool {
    public GannFanDataCacheTool(EDrawing toolType, int id) {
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
