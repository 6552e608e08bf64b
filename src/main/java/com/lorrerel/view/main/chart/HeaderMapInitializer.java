/*
 * Supplies the lazy initializer for ChartSymbolAdapter's header map. Calling it returns a
 * one-entry map from the CHART_HEADER_FIELD key to a HeaderItemBinder that wraps the click
 * callback.
 */
package com.lorrerel.view.main.chart;

import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.TuplesKt;

import com.lorrerel.view.adapter.HeaderItemBinder;
import com.lorrerel.utils.enums.ViewType;

import java.util.Map;

final class HeaderMapInitializer extends Lambda implements Function0 {
    final Function1<Integer, Unit> onItemClick;

    /**
     * Builds a new map and binder on each call; the adapter's Lazy calls it only once.
     */
    public final Map<Integer, HeaderItemBinder> createHeaderMap() {
        return MapsKt.mapOf(TuplesKt.to(Integer.valueOf(ViewType.CHART_HEADER_FIELD.getKey()), new HeaderItemBinder(this.onItemClick)));
    }

    @Override
    public Object invoke() {
        return this.createHeaderMap();
    }

    HeaderMapInitializer(Function1<? super Integer, Unit> onItemClick) {
        super(0);
        // The callback is stored for createHeaderMap and is passed unchanged to the binder.
        this.onItemClick = (Function1<Integer, Unit>)onItemClick;
    }
}
