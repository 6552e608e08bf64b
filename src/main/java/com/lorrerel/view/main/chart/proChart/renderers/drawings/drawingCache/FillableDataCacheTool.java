package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

/**
 * A drawing whose inside is filled (rectangle, triangle, polygon).
 */
public class FillableDataCacheTool extends DataCacheTool {
    public FillableDataCacheTool(EDrawing toolType, int id) {
        super(toolType, id);
    }
}
