/*
 * Vertical line settings that take exactly one point, since the minimum and maximum are both 1.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.SelectionModeEnum;

public final class VerticalLineDataCacheTool extends DataCacheTool {
    public VerticalLineDataCacheTool(EDrawing toolType, int id) {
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

    @Override
    public void initBlock() {
        super.initBlock();
        // Runs after super.initBlock(), so X overrides whatever selection mode the base
        // initialisation set.
        setSelectionMode(SelectionModeEnum.X);
    }
}
