/*
 * Turns a run of clicks on a ProChart into a placed drawing tool. Each onClick finds the window
 * under the point, writes the point into the tool's data coordinates through placePoint, and
 * records the raw click. When the click count reaches the tool's maximum, commitTool hands the
 * tool to that window's tool renderer and reset clears the state. The constructor builds no tool,
 * so one exists only after setDrawingType, or after a commit on a click flagged as finishing.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import android.graphics.PointF;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.renderers.RendererGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoints;
import com.lorrerel.view.main.chart.proChart.scale.ChartScale;
import com.lorrerel.view.main.chart.proChart.settings.ScaleMode;

import java.util.ArrayList;
import java.util.List;

public final class DrawingInputController implements DrawingInput {
    /**
     * Window of the most recent click; commitTool adds the tool to this window's tool renderer,
     * and reset sets it back to null.
     */
    private ChartRenderer chart;
    private EDrawing drawingType;
    private ProChart proChart;
    /**
     * Raw screen clicks for the current tool, in order. Its size is the index given to the next
     * placed point, and isComplete compares it with the tool's maximum.
     */
    private List<PointF> points;
    private DataCacheTool tool;
    private final Function1<EDrawing, DataCacheTool> toolBuilder;

    @Override
    public DataCacheTool getTool() {
        return this.tool;
    }

    public DrawingInputController(ProChart chart, Function1<? super EDrawing, ? extends DataCacheTool> toolBuilder) {
        this.proChart = chart;
        this.toolBuilder = (Function1) toolBuilder;
        this.points = new ArrayList();
        this.drawingType = EDrawing.LINE;
    }

    /**
     * Writes the click into the tool's points from pointIndex up to, but not including, its point
     * level, so points not yet clicked all sit on the latest click. For example, with level 2 and
     * index 0, points 0 and 1 both take this position; the next click, index 1, moves only point
     * 1. Nothing happens if the window has no data set.
     */
    private final void placePoint(ChartRenderer window, PointF clickPoint, int pointIndex) {
        ScreenPoint screenPoint;
        ChartScale dataSet = window.getDataSet();
        if (dataSet == null) {
            return;
        }
        advancePlacedPoints(pointIndex);
        // Only the main window applies the series' relative or log scale when turning a pixel into
        // a price; every other window is read as absolute.
        ScaleMode levelScale = Intrinsics.areEqual((Object) window, (Object) this.proChart.getMainWindow()) ? this.proChart.getCashItemSeriesSettings().getScaleMode() : ScaleMode.ABSOLUTE;
        // An index past the point level, even after the growth above, leaves no slot to fill; with
        // level 2, index 3 stops here.
        if (pointIndex > (getTool() != null ? getTool().getPointLevel() : 0)) {
            return;
        }
        int pointLevel = getTool() != null ? getTool().getPointLevel() : 0;
        for (int index = pointIndex; index < pointLevel; index++) {
            DataCacheTool sourceTool = getTool();
            ScreenPoints copiedPoints;
            // With no tool or no points to read from, screenPoint stays null and the steps below
            // that need it are skipped.
            if (sourceTool == null || (copiedPoints = sourceTool.copyPoints()) == null) {
                screenPoint = null;
            } else {
                screenPoint = copiedPoints.get(index);
            }
            float x = clickPoint.x;
            float y = clickPoint.y;
            double price = dataSet.pixelToY(y);
            // Bring the price back from the relative or logarithmic scale of the main window
            switch (levelScale) {
                case RELATIVE:
                    price = this.proChart.getCashItemSeriesSettings().getRelativeScale().toAbsolute(price);
                    break;
                case LOG:
                    price = this.proChart.getCashItemSeriesSettings().getLogScale().toAbsolute(price);
                    break;
                default:
                    break;
            }
            if (screenPoint != null) {
                // Coordinate 0 takes the data x for the click's pixel, and coordinate 1 takes the
                // price worked out above.
                screenPoint.set(0, dataSet.pixelToX(x));
            }
            if (screenPoint != null) {
                screenPoint.set(1, price);
            }
            if (!(screenPoint == null || getTool() == null)) {
                DataCacheTool targetTool = getTool();
                ScreenPoints toolPoints = targetTool != null ? targetTool.getPoints() : null;
                if (toolPoints != null) {
                    toolPoints.set(index, screenPoint);
                }
            }
            DataCacheTool placingTool = getTool();
            if (placingTool != null) {
                // The same value is set on each pass, so after the loop the placed count is
                // pointIndex plus one.
                placingTool.setPlacedPoints(pointIndex + 1);
            }
        }
    }

    /**
     * With no tool the target is 0, which onClick never meets because it records the click before
     * asking.
     */
    private final boolean isComplete() {
        if (this.points.size() == (getTool() != null ? getTool().getMaxPointCount() : 0)) {
            return true;
        }
        return false;
    }

    /**
     * Clears clicks, window and tool together, so the next click starts again at index 0, with no
     * tool until one is built.
     */
    private final void reset() {
        this.points.clear();
        setChart((ChartRenderer) null);
        setTool((DataCacheTool) null);
    }

    /**
     * Always reports true, even when commitTool could not add the tool, so in onClick only the
     * finishing flag decides whether a new tool is built.
     */
    private final boolean finishDrawing() {
        commitTool();
        return true;
    }

    private final void commitTool() {
        DataCacheTool currentTool = getTool();
        Unit unit = null;
        if (currentTool != null) {
            ChartRenderer currentChart = getChart();
            if (currentChart != null) {
                RendererGroup toolRenderer = currentChart.getToolRenderer();
                if (toolRenderer != null) {
                    toolRenderer.addTool(currentTool, true);
                    unit = Unit.INSTANCE;
                }
            }
        }
        // If the tool, window or renderer is missing, nothing is reset and the clicks list keeps
        // its full count.
        if (unit != null) {
            reset();
        }
    }

    private final void rebuildTool() {
        setTool(this.toolBuilder.invoke(this.drawingType));
    }

    /**
     * Grows the tool by one point when the click lands on its current point level and it can still
     * hold another. For example, with level 2 and max 3, index 2 adds the third point, but index 3
     * would not, since 4 exceeds 3.
     */
    public final void advancePlacedPoints(int pointIndex) {
        DataCacheTool currentTool = getTool();
        if (currentTool != null && pointIndex == currentTool.getPointLevel()) {
            DataCacheTool levelTool = getTool();
            if (pointIndex + 1 <= (levelTool != null ? levelTool.getMaxPointCount() : 0)) {
                DataCacheTool targetTool = getTool();
                if (targetTool != null) {
                    targetTool.addMorePoints(1);
                }
            }
        }
    }

    @Override
    public ChartRenderer getChart() {
        return this.chart;
    }

    @Override
    public void setChart(ChartRenderer chart) {
        this.chart = chart;
    }

    public void setTool(DataCacheTool tool) {
        this.tool = tool;
    }

    /**
     * Replaces the tool with a fresh one for the type, while leaving the recorded clicks and
     * window in place.
     */
    @Override
    public void setDrawingType(EDrawing type) {
        this.drawingType = type;
        setTool(this.toolBuilder.invoke(type));
    }

    /**
     * Returns false and records nothing when there is no window container or no window under the
     * point. Otherwise the point is placed using the click count from before it is added, so the
     * first click has index 0. The chart then becomes the clicked window, which is where a
     * completing click commits the tool.
     */
    @Override
    public boolean onClick(PointF clickPoint, boolean finishing) {
        ChartRenderer window;
        ChartWindowManager windowContainer = this.proChart.getWindowContainer();
        if (windowContainer == null || (window = windowContainer.findWindowAt(clickPoint)) == null) {
            return false;
        }
        placePoint(window, clickPoint, this.points.size());
        this.points.add(clickPoint);
        setChart(window);
        if (isComplete() && finishDrawing() && finishing) {
            rebuildTool();
        }
        return true;
    }
}
