package com.lorrerel.core.model.chart;

import com.lorrerel.core.model.JsonModel;
import com.lorrerel.investing.ui.chart.linearChart.SeriesItem;
import com.lorrerel.investing.ui.chart.linearChart.SeriesPoint;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Test helper that Accessibility creates when test functions are on: a line chart's renderer
 * records each symbol's drawn points and labels here, and after each draw the chart's content
 * description is set to them.
 */
public final class SeriesAccessibility extends JsonModel {
    private final Map<Long, String> labels = new LinkedHashMap<>();
    private final Map<SymbolId, String> series = new LinkedHashMap<>();
    private String description = "";
    private Function0<Unit> onUpdateListener;

    public final Map<Long, String> getLabels() {
        return labels;
    }

    public final String getDescription() {
        return description;
    }

    public final void setOnUpdateListener(Function0<Unit> onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /** Keeps the item's point values under the symbol id, replacing what the last draw kept. */
    public final void recordSeries(SeriesItem item, SymbolId symbolId) {
        StringBuilder values = new StringBuilder();
        if (item != null) {
            for (SeriesPoint point : item.getPoints()) {
                values.append(point.getValue()).append(';');
            }
        }
        series.put(symbolId, values.toString());
    }

    public final void onDrawn() {
        description = "labels=" + labels + " series=" + series;
        if (onUpdateListener != null) {
            onUpdateListener.invoke();
        }
    }
}
