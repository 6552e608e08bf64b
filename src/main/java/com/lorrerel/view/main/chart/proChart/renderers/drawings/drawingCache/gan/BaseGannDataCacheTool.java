/*
 * Settings holder shared by Gann drawings. It stores a mirrored flag, false until setMirrored
 * changes it, and limits the drawing to exactly one point unless a subclass overrides the counts.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.gan;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheToolRayType;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public class BaseGannDataCacheTool extends DataCacheTool {
    private boolean mirrored;

    public BaseGannDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
        // initialize is final, so subclasses cannot replace it; it runs after super(toolType, id)
        // returns and sets the ray type to RAY.
        initialize();
    }

    public final boolean getMirrored() {
        return this.mirrored;
    }

    public final void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    @Override
    public int getMinPointsCount() {
        return 1;
    }

    @Override
    public int getMaxPointCount() {
        return 1;
    }

    public final void initialize() {
        setRayType(DataCacheToolRayType.RAY);
    }
}
