/*
 * Marks the drawing handed to select with an 8-pixel dot on each of its cached points, placed
 * through the window's scale. select only stores the drawing and asks for a render. draw then
 * checks on every frame that the drawing still reports itself selected, so a drawing deselected
 * elsewhere loses its marks at the next render without select being called again.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.renderers.ChartLayerRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

/**
 * The layer that marks the selected drawing of a chart window: a dot on each of its points while
 * it stays selected.
 */
public class ToolSelector extends ChartLayerRenderer {
    private ToolView selected;
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ToolSelector(ChartBase chartBase) {
        super(chartBase);
    }

    public final void select(ToolView toolView) {
        this.selected = toolView;
        requestRender();
    }

    @Override
    public void draw(ChartCanvasView layer, Canvas canvas, ChartRenderer renderer, ChartWindowManager windowManager) {
        // Read once into a local so the checks and the loop below work on the same drawing even if
        // select runs meanwhile.
        ToolView tool = this.selected;
        ChartScale scale = renderer.getDataSet();
        if (tool == null || !tool.isSelected() || scale == null || tool.getDataCacheTool() == null) {
            return;
        }
        markPaint.setColor(0xFF2196F3);
        // Coordinate 0 of each point is a bar position, turned into x by xToPixel; coordinate 1 is
        // a value, turned into y by toPixel.
        for (ScreenPoint point : tool.getDataCacheTool().getPoints()) {
            canvas.drawCircle(scale.xToPixel(point.get(0)), scale.toPixel(point.get(1)), 8f, markPaint);
        }
    }
}
