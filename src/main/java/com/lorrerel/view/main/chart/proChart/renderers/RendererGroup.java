/*
 * Keeps one chart window's drawing tools as tool views, plus a current view that is set from
 * outside. addTool wraps a cached tool in a view that matches its kind and appends it. It then
 * either hands the view to a ProChart or requests a render. draw paints every view in list order
 * with one shared stroke paint, clipped to the plot rect.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.LongPositionDataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.prediction.ShortPositionDataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction.LongPositionToolView;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.prediction.ShortPositionToolView;

import java.util.ArrayList;
import java.util.List;

/**
 * A window's drawing tools: the tool views drawn on it and the current one.
 */
public class RendererGroup extends ChartLayerRenderer {
    /**
     * Views are drawn in insertion order, so later ones paint over earlier ones; both getters
     * return this live list.
     */
    private final List<ToolView> toolViews = new ArrayList<>();
    private ToolView toolView;
    /**
     * One paint is shared by all views, with a 2px stroke set once in the constructor.
     */
    private final Paint toolPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RendererGroup(ChartBase chartBase) {
        super(chartBase);
        toolPaint.setStyle(Paint.Style.STROKE);
        toolPaint.setStrokeWidth(2f);
    }

    public final List<ToolView> getToolViews() {
        return this.toolViews;
    }

    /** The same list as getToolViews. */
    public final List<ToolView> getTools() {
        return this.toolViews;
    }

    public final ToolView getToolView() {
        return this.toolView;
    }

    public final void setToolView(ToolView toolView) {
        this.toolView = toolView;
    }

    /**
     * A placed drawing joins the window's tools as a view of its kind; a selected one is handed to
     * the chart as its new drawing.
     */
    public final void addTool(DataCacheTool tool, boolean select) {
        // A long or short position tool gets its own view; any other tool falls back to the
        // generic drawing view.
        ToolView view = tool instanceof LongPositionDataCacheTool ? new LongPositionToolView(tool)
                : tool instanceof ShortPositionDataCacheTool ? new ShortPositionToolView(tool) : new ToolView.Drawing(tool);
        this.toolViews.add(view);
        // On the select path this method requests no render itself; that is left to the chart's
        // addToolView.
        if (select && getChartBase() instanceof ProChart) {
            ((ProChart) getChartBase()).addToolView(view);
        } else {
            requestRender();
        }
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowManager) {
        // The colour is set again on each draw, before any view uses the shared paint.
        toolPaint.setColor(0xFF2196F3);
        canvas.save();
        // The clip keeps tools inside the plot rect, and restore lifts it so later layers draw
        // unclipped.
        canvas.clipRect(renderer.getPlotRect());
        for (ToolView view : this.toolViews) {
            view.draw(canvas, renderer, toolPaint);
        }
        canvas.restore();
    }
}
