/*
 * A contract for a drawing menu layer: it exposes its bounds, suppliers that report visibility and
 * enablement, and an overlay flag. It also has a draw call that takes an anchor point and three
 * mode flags and returns a RectF.
 */
package com.lorrerel.view.main.chart.proChart.renderers.tools;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.jvm.functions.Function0;

import com.lorrerel.view.main.chart.ChartRenderer;

public interface DrawingMenuLayer {

    RectF getBounds();
    Function0<Boolean> getVisibleSupplier();
    Function0<Boolean> getEnabledSupplier();
    boolean isOverlayEnabled();

    RectF drawLayerBounds(
            Canvas canvas,
            ChartRenderer renderer,
            PointF anchorCenterPoint,
            boolean requestEditorMode,
            boolean isOverlayAttach,
            boolean justShow
    );
}
