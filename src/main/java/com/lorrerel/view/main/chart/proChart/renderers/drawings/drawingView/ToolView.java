package com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoints;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;

/**
 * A drawing shown on a chart window, over the stored tool (its type and points). It is drawn in
 * its plainest form: a horizontal or vertical line across the plot, a rectangle between two
 * points, and every other tool as lines joining its points (closed for a triangle).
 */
public abstract class ToolView {
    private DataCacheTool dataCacheTool;
    private transient Selection currentSelection;

    public ToolView() {
    }

    public ToolView(DataCacheTool dataCacheTool) {
        this.dataCacheTool = dataCacheTool;
    }

    public final DataCacheTool getDataCacheTool() {
        return this.dataCacheTool;
    }

    public final void setDataCacheTool(DataCacheTool dataCacheTool) {
        this.dataCacheTool = dataCacheTool;
    }

    /** The drawing's selection while it is selected or until a finished move drops a cleared one. */
    public final Selection getCurrentSelection() {
        return this.currentSelection;
    }

    public final void selectTool() {
        this.currentSelection = new Selection();
    }

    /** A move of the drawing has ended: a selection cleared meanwhile is dropped. */
    public final void processMoveFinish() {
        if (this.currentSelection != null && !this.currentSelection.isSelected()) {
            this.currentSelection = null;
        }
    }

    public final boolean isSelected() {
        return this.currentSelection != null && this.currentSelection.isSelected();
    }

    public void draw(Canvas canvas, ChartRenderer window, Paint paint) {
        ChartScale scale = window.getDataSet();
        if (this.dataCacheTool == null || scale == null || this.dataCacheTool.getPoints().isEmpty()) {
            return;
        }
        RectF plot = window.getPlotRect();
        ScreenPoints points = this.dataCacheTool.getPoints();
        ScreenPoint first = points.get(0);
        EDrawing type = this.dataCacheTool.getToolType();
        if (type == EDrawing.HORIZONTAL_LINE) {
            float y = scale.toPixel(first.get(1));
            canvas.drawLine(plot.left, y, plot.right, y, paint);
        } else if (type == EDrawing.VERTICAL_LINE) {
            float x = scale.xToPixel(first.get(0));
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        } else if (type == EDrawing.RECTANGLE && points.size() > 1) {
            ScreenPoint second = points.get(1);
            float x1 = scale.xToPixel(first.get(0));
            float x2 = scale.xToPixel(second.get(0));
            float y1 = scale.toPixel(first.get(1));
            float y2 = scale.toPixel(second.get(1));
            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), paint);
        } else {
            Path path = new Path();
            path.moveTo(scale.xToPixel(first.get(0)), scale.toPixel(first.get(1)));
            for (int i = 1; i < points.size(); i++) {
                path.lineTo(scale.xToPixel(points.get(i).get(0)), scale.toPixel(points.get(i).get(1)));
            }
            if (type == EDrawing.TRIANGLE) {
                path.close();
            }
            canvas.drawPath(path, paint);
        }
    }

    /** A drawing with no view of its own kind (all but the position tools). */
    public static final class Drawing extends ToolView {
        public Drawing(DataCacheTool dataCacheTool) {
            super(dataCacheTool);
        }
    }
}
