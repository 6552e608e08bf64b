package com.lorrerel.view.main.chart.proChart.renderers;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

import java.util.ArrayList;
import java.util.List;

/**
 * A window's drawing tools: the tool views drawn on it and the one being placed.
 */
public class RendererGroup extends ChartLayerRenderer {
    private final List<ToolView> toolViews = new ArrayList<>();
    private ToolView toolView;

    public RendererGroup(ChartBase chartBase) {
        super(chartBase);
    }

    public final List<ToolView> getToolViews() {
        return this.toolViews;
    }

    public final ToolView getToolView() {
        return this.toolView;
    }

    public final void setToolView(ToolView toolView) {
        this.toolView = toolView;
    }
}
