/*
 * Lists the chart's drawing tools, each tagged with its drawing group, which getType returns.
 * ToolView.draw picks how to draw a stored drawing by its constant here.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingGroup;

/**
 * The drawing tools a chart offers, each in its group of the drawings menu.
 */
public enum EDrawing {
    /**
     * ToolView.draw gives horizontal, vertical, rectangle and triangle their own shapes; this and
     * every other constant are drawn as lines joining their points.
     */
    LINE(DrawingGroup.LINES),
    HORIZONTAL_LINE(DrawingGroup.LINES),
    VERTICAL_LINE(DrawingGroup.LINES),
    PRICE_CHANNEL(DrawingGroup.LINES),
    ANDREWS_PITCHFORK(DrawingGroup.LINES),
    RECTANGLE(DrawingGroup.POLYGON),
    TRIANGLE(DrawingGroup.POLYGON),
    GANN_LINE(DrawingGroup.GAN),
    GANN_FAN(DrawingGroup.GAN),
    GANN_GRID(DrawingGroup.GAN),
    LONG_POSITION(DrawingGroup.PREDICTION),
    SHORT_POSITION(DrawingGroup.PREDICTION);

    private final DrawingGroup type;

    EDrawing(DrawingGroup type) {
        this.type = type;
    }

    public final DrawingGroup getType() {
        return this.type;
    }
}
