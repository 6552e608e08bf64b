package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView;

/**
 * A drawing's selection on the chart: made when the drawing is selected, cleared when another one
 * is.
 */
public final class Selection {
    private boolean selected = true;

    public final boolean isSelected() {
        return this.selected;
    }

    public final void clearSelection() {
        this.selected = false;
    }
}
