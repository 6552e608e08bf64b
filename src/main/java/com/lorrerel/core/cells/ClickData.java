package com.lorrerel.core.cells;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

/**
 * A click in the chart's drawings list: the action type, the drawing and, for a drawing already on
 * the chart, its index there.
 */
public final class ClickData {
    private final int type;
    private final EDrawing drawing;
    private final Integer index;

    public ClickData(int type, EDrawing drawing, Integer index) {
        this.type = type;
        this.drawing = drawing;
        this.index = index;
    }

    public final int getType() {
        return this.type;
    }

    public final EDrawing getDrawing() {
        return this.drawing;
    }

    public final Integer getIndex() {
        return this.index;
    }
}
