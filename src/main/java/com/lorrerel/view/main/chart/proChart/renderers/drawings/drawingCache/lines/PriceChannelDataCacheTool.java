/*
 * Price channel settings that take exactly three points, with a minimum and maximum of 3.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.lines;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.SelectionModeEnum;

public final class PriceChannelDataCacheTool extends DataCacheTool {
    public PriceChannelDataCacheTool(EDrawing toolType, int id) {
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
        // Called after super.initBlock(), so X replaces any selection mode the inherited step
        // assigns.
        setSelectionMode(SelectionModeEnum.X);
    }
}
