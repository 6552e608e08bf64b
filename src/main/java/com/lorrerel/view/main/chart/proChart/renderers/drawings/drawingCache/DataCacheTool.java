package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

/**
 * The stored form of one drawing on a chart: its tool type and id, its points (bar position and
 * price each), how many points it takes, whether its line runs on as a ray and how it is dragged.
 * A new drawing holds its minimum count of points; placing them counts them in placedPoints.
 */
public abstract class DataCacheTool {
    private final EDrawing toolType;
    private final int id;
    private final ScreenPoints points = new ScreenPoints();
    private int placedPoints;
    private DataCacheToolRayType rayType = DataCacheToolRayType.NONE;
    private SelectionModeEnum selectionMode = SelectionModeEnum.XY;

    public DataCacheTool(EDrawing toolType, int id) {
        this.toolType = toolType;
        this.id = id;
        initBlock();
        addMorePoints(getMinPointsCount());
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

    /** The points, each [bar position, price]. */
    public final ScreenPoints getPoints() {
        return this.points;
    }

    public final ScreenPoints copyPoints() {
        return this.points.copy();
    }

    /** How many points the drawing holds now (placed or still to place). */
    public final int getPointLevel() {
        return this.points.size();
    }

    /** Adds points at the last one (or at 0, 0), for the next clicks to place. */
    public final void addMorePoints(int count) {
        for (int i = 0; i < count; i++) {
            ScreenPoint last = this.points.isEmpty() ? null : this.points.get(this.points.size() - 1);
            this.points.add(last == null ? new ScreenPoint(0.0, 0.0) : new ScreenPoint(last.get(0), last.get(1)));
        }
    }

    public final void setPlacedPoints(int placedPoints) {
        this.placedPoints = placedPoints;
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
