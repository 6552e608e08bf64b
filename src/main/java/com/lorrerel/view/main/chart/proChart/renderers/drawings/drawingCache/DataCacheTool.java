package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored form of one drawing on a chart: its tool type and id, its points (time and price
 * each), how many points it takes, whether its line runs on as a ray and how it is dragged.
 */
public abstract class DataCacheTool {
    private final EDrawing toolType;
    private final int id;
    private final List<List<Double>> points = new ArrayList<>();
    private DataCacheToolRayType rayType = DataCacheToolRayType.NONE;
    private SelectionModeEnum selectionMode = SelectionModeEnum.XY;

    public DataCacheTool(EDrawing toolType, int id) {
        this.toolType = toolType;
        this.id = id;
        initBlock();
    }

    /** Sets the drawing's defaults when it is made: dragged on both axes. */
    public void initBlock() {
        this.selectionMode = SelectionModeEnum.XY;
    }

    public final EDrawing getToolType() {
        return this.toolType;
    }

    public final int getId() {
        return this.id;
    }

    /** The points placed, each [time, price]. */
    public final List<List<Double>> getPoints() {
        return this.points;
    }

    public int getMinPointsCount() {
        return 2;
    }

    public int getMaxPointCount() {
        return 2;
    }

    public final DataCacheToolRayType getRayType() {
        return this.rayType;
    }

    public final void setRayType(DataCacheToolRayType rayType) {
        this.rayType = rayType;
    }

    public final SelectionModeEnum getSelectionMode() {
        return this.selectionMode;
    }

    public final void setSelectionMode(SelectionModeEnum selectionMode) {
        this.selectionMode = selectionMode;
    }
}
