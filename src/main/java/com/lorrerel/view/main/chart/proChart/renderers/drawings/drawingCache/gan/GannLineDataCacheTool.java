/*
 * Gann line settings that restate the base Gann limits (minimum and maximum both 1), and keep the
 * mirrored flag and RAY ray type unchanged.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class GannLineDataCacheTool extends BaseGannDataCacheTool {
    public GannLineDataCacheTool(EDrawing toolType, int id) {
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
