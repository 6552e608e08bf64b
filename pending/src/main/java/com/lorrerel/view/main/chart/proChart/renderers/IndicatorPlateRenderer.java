/*
 * Draws a vertical stack of indicator plates inside the chart's content area. On each draw it
 * reads the main price renderer's data source and picks a bar index, taken from the active
 * crosshair or, failing that, from the renderer's previous X scale. It then measures every plate
 * against that index and draws the plates top to bottom, with the clip set to the content
 * rectangle. setPlates supplies both the lookup list used by findPlate and the list that draw
 * walks, so it must be called before any plate appears.
 */
package com.lorrerel.view.main.chart.proChart.renderers;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lorrerel.profinanceapi.utils.numbers.NumberChecks;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.chart.ChartBase;
import com.lorrerel.view.main.chart.ChartCanvasView;
import com.lorrerel.view.main.chart.ChartRenderer;
import com.lorrerel.view.main.chart.ChartWindowManager;
import com.lorrerel.view.main.chart.proChart.ChartDataStorage;
import com.lorrerel.view.main.chart.proChart.DrawablePlate;
import com.lorrerel.view.main.chart.proChart.IndicatorPlate;
import com.lorrerel.view.main.chart.proChart.ProChart;
import com.lorrerel.view.main.chart.proChart.data.ChartDataSource;
import com.lorrerel.view.main.chart.proChart.dataset.ChartDataSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class IndicatorPlateRenderer extends ChartLayerRenderer {

    /**
     * Plates as handed to setPlates; findPlate matches their positions against the renderers these
     * plates weakly reference.
     */
    private List<IndicatorPlate> plates = new ArrayList<>();

    private float padding;

    private int plateIndex;

    /**
     * A separate mutable copy of the setPlates list, which draw walks in order for measuring and
     * stacking.
     */
    private List<DrawablePlate> drawablePlates = new ArrayList<>();

    /**
     * Added to on every draw with the height that each plate's measure returns.
     */
    private float totalHeight;

    /**
     * Gap placed above the first plate when the chart renderer is disabled, and between every pair
     * of stacked plates.
     */
    private final float marginTop;

    public IndicatorPlateRenderer(ChartBase chartBase) {
        super(chartBase);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartBase, "chartBase");
        this.padding = chartBase.getContext().getResources().getDimension(R.dimen.chart_indicator_plate_padding_main);
        this.marginTop = chartBase.getContext().getResources().getDimension(R.dimen.chart_indicator_plate_margin_top);
    }

    // Index under the active crosshair, or the fallback index when there is none.
    private final int getCursorIndex(ChartRenderer chartRenderer, ChartDataSource dataSource) {
        ChartWindowManager windowContainer;
        CrosshairRenderer infoRenderer;
        PointF position = null;
        ChartBase chartBase = getChartBase();
        ProChart proChart = chartBase instanceof ProChart ? (ProChart) chartBase : null;
        // The crosshair counts only when the chart is a ProChart with a window container and an
        // active info renderer; any missing link leaves position null.
        if (!(proChart == null || (windowContainer = proChart.getWindowContainer()) == null || (infoRenderer = windowContainer.getInfoRenderer()) == null)) {
            CrosshairRenderer crosshairRenderer = infoRenderer.isActive() ? infoRenderer : null;
            if (crosshairRenderer != null) {
                position = crosshairRenderer.getPosition();
            }
        }
        if (position != null && chartRenderer != null) {
            ChartDataSet dataSet = chartRenderer.getDataSet();
            if (dataSet != null) {
                // Screen x goes to a data value, then to a fractional index that is rounded to the
                // nearest bar, so an index of 3.6 becomes 4. An index that NumberChecks rejects
                // falls through to the fallback.
                double value = dataSet.xToValue(position.x);
                ChartDataSet valueDataSet = chartRenderer.getDataSet();
                if (valueDataSet != null) {
                    Double index = valueDataSet.valueToIndex(value);
                    Double validIndex = NumberChecks.isValid(index.doubleValue()) ? index : null;
                    if (validIndex != null) {
                        return kotlin.math.MathKt.roundToInt(validIndex.doubleValue());
                    }
                }
            }
        }
        return getFallbackIndex(chartRenderer, dataSource);
    }

    private final int getFallbackIndex(ChartRenderer chartRenderer, ChartDataSource dataSource) {
        ChartDataStorage storage;
        if (!(dataSource == null || (storage = dataSource.getStorage()) == null || chartRenderer == null)) {
            // This is the last valid position in the non-empty cache; the rounded previous X scale
            // is capped here but not from below. With 10 cached entries size is 9, so a scale of
            // 12.4 rounds to 12 and yields 9, while 5.5 rounds to 6.
            int size = storage.getNonEmptyCashArray().size() - 1;
            int index = kotlin.math.MathKt.roundToInt(chartRenderer.getPreviousXScale());
            if (index <= size) {
                return index;
            }
            return size;
        }
        // Returned when the data source, its storage or the chart renderer is null.
        return -1;
    }

    /**
     * Returns the plate whose renderer reference resolves to the given renderer, compared with
     * equals. When none matches, createIfMissing returns the renderer's own plate without adding
     * it to the list; otherwise the result is null.
     */
    public final IndicatorPlate findPlate(IndicatorRenderer indicatorRenderer, boolean createIfMissing) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indicatorRenderer, "renderer");
        List<IndicatorPlate> list = this.plates;
        // Builds a list parallel to plates, holding null where a plate has no reference or its
        // referent was cleared, so indexOf lines up with plates.get.
        Collection renderers = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<IndicatorPlate> it = list.iterator();
        while (it.hasNext()) {
            WeakReference<IndicatorRenderer> weakReference = it.next().getRenderer();
            renderers.add(weakReference != null ? weakReference.get() : null);
        }
        int indexOf = ((List) renderers).indexOf(indicatorRenderer);
        if (indexOf == -1) {
            if (createIfMissing) {
                return indicatorRenderer.getPlate();
            }
            return null;
        }
        return this.plates.get(indexOf);
    }

    public final void setPadding(float padding) {
        this.padding = padding;
    }

    public final void setPlateIndex(int index) {
        this.plateIndex = index;
    }

    @Override
    public void draw(ChartCanvasView chartCanvasView, Canvas canvas, ChartRenderer chartRenderer, ChartWindowManager chartWindowManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chartCanvasView, "layer");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        ChartDataSource dataSource = null;
        ChartBase chartBase = getChartBase();
        ProChart proChart = chartBase instanceof ProChart ? (ProChart) chartBase : null;
        MainPriceRenderer mainPriceRenderer;
        if (proChart != null && (mainPriceRenderer = proChart.getMainPriceRenderer()) != null) {
            dataSource = mainPriceRenderer.getDataSource();
        }
        // Nothing is measured or drawn unless a main price data source holds at least one item.
        if (dataSource != null && dataSource.getCount() != 0) {
            int index = getCursorIndex(chartRenderer, dataSource);
            // Every plate is measured against the cursor index before any plate is drawn, and
            // measure receives no canvas.
            for (DrawablePlate plate : this.drawablePlates) {
                this.totalHeight += plate.measure((Canvas) null, index);
            }
            if (chartRenderer != null) {
                RectF contentRect = chartRenderer.getContentRect();
                if (contentRect != null) {
                    // Calling save here and restoreToCount in finally keeps the clip from leaking
                    // to later layers, even if a plate's draw throws.
                    int save = canvas.save();
                    canvas.clipRect(contentRect);
                    try {
                        float left = contentRect.left;
                        // Each plate's draw returns the height it used, and the next plate starts
                        // below it plus marginTop. With top 100, padding 8, a first plate of
                        // height 40 and marginTop 4, the first plate starts at 108 and the second
                        // at 152.
                        float top = chartRenderer.isEnabled() ? contentRect.top + this.padding : contentRect.top + this.marginTop;
                        for (DrawablePlate plate : this.drawablePlates) {
                            float draw = plate.draw(canvas, left, top);
                            top = top + draw + this.marginTop;
                        }
                    } finally {
                        canvas.restoreToCount(save);
                    }
                }
            }
        }
    }

    public final void setPlates(List<IndicatorPlate> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "plates");
        this.plates = list;
        // plates keeps the caller's list while drawablePlates gets its own copy, so later changes
        // to the passed list reach findPlate but not draw.
        this.drawablePlates = kotlin.collections.CollectionsKt.toMutableList((Collection) list);
    }
}
