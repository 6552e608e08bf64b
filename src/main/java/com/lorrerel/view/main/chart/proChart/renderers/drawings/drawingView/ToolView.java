package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;

/**
 * A drawing shown on a chart window, over the stored tool (its type and points).
 */
public abstract class ToolView {
    private DataCacheTool dataCacheTool;

    public final DataCacheTool getDataCacheTool() {
        return this.dataCacheTool;
    }

    public final void setDataCacheTool(DataCacheTool dataCacheTool) {
        this.dataCacheTool = dataCacheTool;
    }
}
