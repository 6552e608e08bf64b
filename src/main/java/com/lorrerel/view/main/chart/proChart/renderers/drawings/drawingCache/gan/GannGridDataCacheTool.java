/*
 * Gann grid settings that extend DataCacheTool directly, so they have no mirrored flag, and take
 * exactly two points.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheToolRayType;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class GannGridDataCacheTool extends DataCacheTool {
    public GannGridDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }

    @Override
    public void initBlock() {
        super.initBlock();
        // This runs after super.initBlock(), so RAY overwrites any ray type the inherited step
        // assigns.
        setRayType(DataCacheToolRayType.RAY);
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
