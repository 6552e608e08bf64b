/*
 * Supplies one shared ScreenPoint callback that leaves the point unchanged. invoke runs update and
 * then returns Unit.INSTANCE, the result a Kotlin Function1 must give. DrawingPoint falls back to
 * INSTANCE when its update callback is defaulted.
 */
package com.lorrerel.view.main.chart.proChart.renderers.drawings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.ScreenPoint;

final class DefaultPointUpdate extends Lambda<Unit> implements Function1<ScreenPoint, Unit> {
    public static final DefaultPointUpdate INSTANCE = new DefaultPointUpdate();

    DefaultPointUpdate() {
        super(1);
    }

    @Override
    public Unit invoke(ScreenPoint screenPoint) {
        update(screenPoint);
        return Unit.INSTANCE;
    }

    // By default a point update does nothing
    public final void update(ScreenPoint screenPoint) {
    }
}
