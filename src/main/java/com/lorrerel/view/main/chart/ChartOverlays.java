/*
 * Takes a snapshot of one chart renderer's overlays. The indicators of its indicator renderers,
 * the tool views of its tool group and its enabled flag are copied into this object's own lists
 * when it is built, so later changes to the renderer aren't seen here. A null renderer gives empty
 * lists and enabled true. A renderer without an indicators holder or tool group gives empty lists
 * for those parts.
 */
package com.lorrerel.view.main.chart;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorRenderer;
import com.lorrerel.view.main.chart.proChart.renderers.IndicatorsHolder;
import com.lorrerel.view.main.chart.proChart.renderers.RendererGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

import java.util.ArrayList;
import java.util.List;

public final class ChartOverlays {
    private final List<BaseIndicator> indicators;
    private final List<ToolView> toolViews;
    private boolean enabled;

    public ChartOverlays() {
        // Bit 1 of the mask is set, so the renderer argument is replaced by null and the result
        // holds no overlays.
        this(null, 1, null);
    }

    public ChartOverlays(ChartRenderer renderer) {
        this.indicators = new ArrayList<BaseIndicator>();
        this.toolViews = new ArrayList<ToolView>();
        this.enabled = true;
        this.enabled = renderer != null ? renderer.isEnabled() : true;
        IndicatorsHolder holder;
        ArrayList<IndicatorRenderer> renderers;
        List<BaseIndicator> list;
        if (renderer != null && (holder = renderer.getIndicatorsHolder()) != null && (renderers = holder.getIndicatorRenderers()) != null) {
            // Since renderers is an ArrayList, the capacity is its size; one indicator per
            // renderer, in renderer order.
            List<BaseIndicator> indicators1 = new ArrayList<BaseIndicator>(CollectionsKt.collectionSizeOrDefault(renderers, 10));
            for (IndicatorRenderer indicatorRenderer : renderers) {
                indicators1.add(indicatorRenderer.getIndicator());
            }
            list = indicators1;
        } else {
            list = CollectionsKt.emptyList();
        }

        this.indicators.addAll(list);
        RendererGroup toolRenderer;
        List<ToolView> views;
        if (renderer == null || (toolRenderer = renderer.getToolRenderer()) == null || (views = toolRenderer.getToolViews()) == null) {
            views = CollectionsKt.emptyList();
        }
        this.toolViews.addAll(views);
    }

    public ChartOverlays(ChartRenderer renderer, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? null : renderer);
    }

    /**
     * Returns the live internal list, so a caller's edits change this snapshot.
     */
    public final List<BaseIndicator> getIndicators() {
        return this.indicators;
    }

    public final List<ToolView> getToolViews() {
        return this.toolViews;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
