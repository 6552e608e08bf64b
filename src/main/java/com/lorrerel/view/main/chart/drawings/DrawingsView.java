/*
 * View contract through which DrawingsPresenter hands over the grouped drawings to display.
 */
package com.lorrerel.view.main.chart.drawings;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.DrawingGroup;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.EDrawing;

import java.util.List;
import java.util.Map;

public interface DrawingsView extends MvpView {
    /**
     * Receives the presenter's own map, whose iteration order is the group order.
     */
    void showDrawings(Map<DrawingGroup, List<EDrawing>> map);
}
