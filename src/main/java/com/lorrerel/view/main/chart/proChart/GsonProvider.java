/*
 * Supplies the Gson that ChartSettings uses for recent drawings, window overlays and templates. It
 * is a Kotlin Lambda implementing Function0, so the single INSTANCE can be passed to LazyKt.lazy;
 * the first getValue there calls invoke and therefore create. Fields declared as BaseIndicator,
 * ToolView or DataCacheTool are routed through the registered custom adapters.
 */
package com.lorrerel.view.main.chart.proChart;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrerel.utils.DataCacheToolElementAdapter;
import com.lorrerel.utils.DrawingElementAdapter;
import com.lorrerel.utils.IndicatorElementAdapter;
import com.lorrerel.view.main.chart.proChart.indicators.BaseIndicator;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingCache.DataCacheTool;
import com.lorrerel.view.main.chart.proChart.renderers.drawings.drawingView.ToolView;

final class GsonProvider extends Lambda implements Function0 {
    public static final GsonProvider INSTANCE = new GsonProvider();

    GsonProvider() {
        // An arity of 0 matches Function0's invoke, which takes no arguments.
        super(0);
    }

    /**
     * Each call builds a new Gson; the sharing in ChartSettings comes only from the lazy wrapper
     * around INSTANCE.
     */
    public final Gson create() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(BaseIndicator.class, new IndicatorElementAdapter());
        builder.registerTypeAdapter(ToolView.class, new DrawingElementAdapter());
        builder.registerTypeAdapter(DataCacheTool.class, new DataCacheToolElementAdapter());
        return builder.create();
    }

    @Override
    public Object invoke() {
        return create();
    }
}
