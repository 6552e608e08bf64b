/*
 * Line settings that need at least two points and add a showAngle flag. The flag starts true and
 * is only read through getShowAngle, because this class has no setter.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

public final class LineDataCacheTool extends DataCacheTool {
    private boolean showAngle = true;

    public final boolean getShowAngle() {
        return this.showAngle;
    }

    public LineDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }

    /**
     * Only the minimum is overridden, so the maximum stays whatever DataCacheTool returns.
     */
    @Override
    public int getMinPointsCount() {
        return 2;
    }
}
