/*
 * Keeps the grouped drawing list for DrawingsView and turns list actions into ChartPresenter
 * calls. The map is rebuilt when a view attaches and after a drawing is hidden. Each rebuild draws
 * on the chart's active drawings, the recent list in AppSettings and the fixed lists of each
 * DrawingGroup. The same map object is passed to the view on every refresh.
 */
package com.lorrerel.view.main.chart.drawings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.view.main.chart.ChartPresenter;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DrawingsPresenter extends BasePresenter<DrawingsView> {
    private final ChartPresenter chartPresenter;
    /**
     * The insertion order of this LinkedHashMap is the display order of the groups; the object is
     * never replaced, only cleared and refilled.
     */
    private final Map<DrawingGroup, List<EDrawing>> drawingsMap = new LinkedHashMap<>();

    /**
     * Records the drawing as recent, hands it to the chart, then pushes the existing map to the
     * view without rebuilding it.
     */
    public final void addDrawing(EDrawing eDrawing) {
        Intrinsics.checkNotNullParameter(eDrawing, "eDrawing");
        AppSettings.INSTANCE.getChartSettings().addRecentDrawing(eDrawing);
        this.chartPresenter.onDrawingAdded(eDrawing);
        DrawingsView view = getView();
        if (view != null) {
            view.showDrawings(this.drawingsMap);
        }
    }

    /**
     * A null index means add; a non-null index goes to deleteDrawing, and the drawing argument is
     * not used on that path.
     */
    public final void addOrUpdateDrawing(EDrawing eDrawing, Integer num) {
        Intrinsics.checkNotNullParameter(eDrawing, "eDrawing");
        if (num == null) {
            addDrawing(eDrawing);
        } else {
            deleteDrawing(num);
        }
    }

    /**
     * A null index does nothing; otherwise the index is passed to chartPresenter.selectDrawing.
     */
    public final void deleteDrawing(Integer num) {
        if (num != null) {
            int intValue = num.intValue();
            this.chartPresenter.selectDrawing(intValue);
        }
    }

    /**
     * Returns the presenter's own map, not a copy, so later clears and refills change what callers
     * holding it see.
     */
    public final Map<DrawingGroup, List<EDrawing>> getDrawings() {
        return this.drawingsMap;
    }

    /**
     * A non-null index removes that drawing from the chart, rebuilds the map so the active group
     * matches, and shows the result.
     */
    public final void hideDrawing(Integer num) {
        if (num != null) {
            this.chartPresenter.removeDrawing(num.intValue());
            rebuildDrawingsMap();
            DrawingsView view = getView();
            if (view != null) {
                view.showDrawings(this.drawingsMap);
            }
        }
    }

    @Override
    public void attachView(DrawingsView drawingsView) {
        Intrinsics.checkNotNullParameter(drawingsView, "view");
        super.attachView(drawingsView);
        // Rebuilds after the base attach, so each newly attached view starts from the chart's
        // current state.
        rebuildDrawingsMap();
    }

    public final void release() {
    }

    public DrawingsPresenter(ChartPresenter chartPresenter) {
        Intrinsics.checkNotNullParameter(chartPresenter, "chartPresenter");
        this.chartPresenter = chartPresenter;
    }

    /**
     * Builds ADD from the active drawings, RECENTLY from settings, then six fixed groups. Empty
     * groups are dropped; for example, with no active drawings and no recent ones, the map begins
     * at FIBONACCI.
     */
    private final void rebuildDrawingsMap() {
        this.drawingsMap.clear();
        Map<DrawingGroup, List<EDrawing>> map = this.drawingsMap;
        Map groups = new LinkedHashMap<>();
        DrawingGroup addGroup = DrawingGroup.ADD;
        Iterable<ToolView> tools = (Iterable) this.chartPresenter.getActiveDrawings();
        // Capacity is the size of the active list when it is a Collection, otherwise 10.
        Collection toolTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tools, 10));
        for (ToolView tool : tools) {
            // Each active ToolView contributes its tool type, so two active drawings of one type
            // give two equal entries under ADD.
            toolTypes.add(tool.getDataCacheTool().getToolType());
        }
        groups.put(addGroup, (List) toolTypes);
        groups.put(DrawingGroup.RECENTLY, AppSettings.INSTANCE.getChartSettings().getRecentDrawings());
        groups.put(DrawingGroup.FIBONACCI, DrawingGroup.FIBONACCI.getDrawings());
        groups.put(DrawingGroup.GAN, DrawingGroup.GAN.getDrawings());
        groups.put(DrawingGroup.ELLIOTT_WAVE, DrawingGroup.ELLIOTT_WAVE.getDrawings());
        groups.put(DrawingGroup.LINES, DrawingGroup.LINES.getDrawings());
        groups.put(DrawingGroup.POLYGON, DrawingGroup.POLYGON.getDrawings());
        groups.put(DrawingGroup.PREDICTION, DrawingGroup.PREDICTION.getDrawings());
        // Only groups that contain drawings are kept
        Map linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            if (!((Collection) entry.getValue()).isEmpty()) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
        }
        // The map was cleared at the start, so after putAll it holds exactly the non-empty groups,
        // in the order they were added.
        map.putAll(linkedHashMap);
    }
}
