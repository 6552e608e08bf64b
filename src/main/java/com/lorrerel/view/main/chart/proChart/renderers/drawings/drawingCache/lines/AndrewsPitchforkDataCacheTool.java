/*
 * Andrews pitchfork settings: the drawing takes exactly three points, with a minimum and maximum
 * of 3.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheToolRayType;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class AndrewsPitchforkDataCacheTool extends DataCacheTool {
    public AndrewsPitchforkDataCacheTool(EDrawing toolType, int id) {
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

    @Override
    public void initBlock() {
        super.initBlock();
        // Set after super.initBlock(), so RAY replaces any ray type the inherited initialisation
        // leaves behind.
        setRayType(DataCacheToolRayType.RAY);
    }
}
