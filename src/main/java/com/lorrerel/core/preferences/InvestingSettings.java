/*
 * Holds settings for the investing UI: order type, account-info visibility, watchlist columns and
 * the chart watermark, mostly read from SettingsStorage on each call. Two values are kept in
 * memory. The chart view is built lazily from the given Context and FileStorage on first access.
 * The watchlist column list is parsed from a "|"-separated string the first time it is requested.
 * getWatermarkSettings returns the object itself, so watermark access goes through this same
 * instance.
 */
package com.lorrerel.core.preferences;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.common.storage.SettingsStorage;
import com.lorrerel.core.menu.FileStorage;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.investing.ui.chart.custom.CustomChartView;
import com.lorrerel.utils.enums.PreferenceKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class InvestingSettings {
    private final Context context;
    private final FileStorage cacheStorage;
    /**
     * Holds a ChartViewFactory; Kotlin's lazy calls it once and returns the same CustomChartView
     * on every later getChartSettings.
     */
    private final Lazy chartViewLazy;
    /**
     * Starts empty; an empty list is what tells getWatchlistItems to parse storage.
     */
    private List<InstrumentColumn> watchlistItems;

    public InvestingSettings(Context context, FileStorage cacheStorage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        this.context = context;
        this.cacheStorage = cacheStorage;
        this.chartViewLazy = LazyKt.lazy((Function0) new ChartViewFactory());
        this.watchlistItems = (List) new ArrayList();
    }

    public final CustomChartView getChartSettings() {
        return (CustomChartView) this.chartViewLazy.getValue();
    }

    public final int getOrderType() {
        // When nothing is saved, the order type falls back to the literal 3.
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.INVESTING_ORDER_TYPE.getKey(), 3)).intValue();
    }

    public final void setOrderType(int orderType) {
        SettingsStorage.INSTANCE.put(PreferenceKey.INVESTING_ORDER_TYPE.getKey(), orderType);
    }

    public final boolean isAccountInfoVisible() {
        return SettingsStorage.INSTANCE.get(PreferenceKey.INVESTING_ACCOUNT_INFO_VISIBLE.getKey(), true).booleanValue();
    }

    public final void setAccountInfoVisible(boolean isVisible) {
        SettingsStorage.INSTANCE.put(PreferenceKey.INVESTING_ACCOUNT_INFO_VISIBLE.getKey(), isVisible);
    }

    /** The columns the investing lists may be sorted by: the visible ones. */
    public final List<InstrumentColumn> getSortModes() {
        // Returns the very list getWatchlistItems caches, so a change a caller makes through one
        // is seen through the other.
        return getWatchlistItems();
    }

    // Parsed once from the stored list; unknown names are skipped
    public final List<InstrumentColumn> getWatchlistItems() {
        // Emptiness is the only cache test, so a stored string with no recognised names leaves the
        // list empty and is parsed again on every call.
        if (this.watchlistItems.isEmpty()) {
            String default_fields = SettingsStorage.INSTANCE.get(
                    PreferenceKey.INVESTING_THEMATICS_DEFAULT_DATA.getKey(),
                    ResourceStrings.instance.getString(com.lorrerel.velocity.R.string.default_watchlist_visible_item));

            String str = default_fields;

            Collection columns = new ArrayList();

            // Splits on '|' with no limit. Entries that fromName cannot map come back null and are
            // dropped. For example, three entries of which one is unknown yield two columns, in
            // stored order.
            List value = StringsKt.split((CharSequence) str, new char[]{'|'}, false, 0);
            Iterator iterator = value.iterator();
            while (iterator.hasNext()) {
                Object element = iterator.next();
                String item = (String) element;
                InstrumentColumn column = InstrumentColumn.Companion.fromName(item);
                if (column != null) columns.add(column);
            }

            this.watchlistItems = CollectionsKt.toMutableList(columns);
        }
        return this.watchlistItems;
    }

    /**
     * A non-static inner class, so create can read the outer context and cacheStorage; invoke is
     * what Lazy calls, and it forwards to create.
     */
    final class ChartViewFactory extends Lambda implements Function0 {
        ChartViewFactory() {
            super(0);
        }

        public final CustomChartView create() {
            return new CustomChartView(context, cacheStorage);
        }

        @Override
        public Object invoke() {
            return create();
        }
    }

    // The name the settings screen uses for the order type of the investing UI.
    public final int getInvestingOrderType() {
        return getOrderType();
    }

    public final void setInvestingOrderType(int orderType) {
        setOrderType(orderType);
    }

    /** The investing UI's chart watermark (mode and colour), kept apart from the trading chart's. */
    public final InvestingSettings getWatermarkSettings() {
        return this;
    }

    public final com.lorrerel.utils.enums.WatermarkMode getWatermarkMode() {
        String name = SettingsStorage.INSTANCE.get(PreferenceKey.INVESTING_WATERMARK_MODE.getKey(), com.lorrerel.utils.enums.WatermarkMode.NONE.name());
        // The mode is saved by enum name; a stored name that is not a WatermarkMode constant makes
        // valueOf throw IllegalArgumentException.
        return com.lorrerel.utils.enums.WatermarkMode.valueOf(name);
    }

    public final void setWatermarkMode(com.lorrerel.utils.enums.WatermarkMode mode) {
        SettingsStorage.INSTANCE.put(PreferenceKey.INVESTING_WATERMARK_MODE.getKey(), mode.name());
    }

    public final int getWatermarkColor() {
        // The colour is kept as a packed int; the literal is only the fallback when nothing is
        // saved.
        return ((Number) SettingsStorage.INSTANCE.get(PreferenceKey.INVESTING_WATERMARK_COLOR.getKey(), 0x33888888)).intValue();
    }

    public final void setWatermarkColor(int color) {
        SettingsStorage.INSTANCE.put(PreferenceKey.INVESTING_WATERMARK_COLOR.getKey(), color);
    }
}
