package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

/**
 * The stored form of one drawing on a chart: its tool type and id.
 */
public abstract class DataCacheTool {
    private final EDrawing toolType;
    private final int id;

    public DataCacheTool(EDrawing toolType, int id) {
        this.toolType = toolType;
        this.id = id;
    }

    public final EDrawing getToolType() {
        return this.toolType;
    }

    public final int getId() {
        return this.id;
    }
}
