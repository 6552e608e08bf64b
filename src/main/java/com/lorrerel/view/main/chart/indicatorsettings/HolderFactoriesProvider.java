/*
 * Builds the registry that maps each SettingItemType key to the AdapterDelegate that creates and
 * binds rows of that type; IndicatorSettingAdapter evaluates it lazily and uses it for every
 * view-type lookup.
 */
package com.lorrerel.view.main.chart.indicatorsettings;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.SettingItemType;
import com.lorrerel.view.adapter.indicator.BackgroundAdapterDelegate;
import com.lorrerel.view.adapter.indicator.EnumAdapterDelegate;
import com.lorrerel.view.adapter.indicator.IndicatorTitleAdapterDelegate;
import com.lorrerel.view.adapter.indicator.NumberInputAdapterDelegate;
import com.lorrerel.view.adapter.indicator.PenAdapterDelegate;
import com.lorrerel.view.adapter.indicator.SeparateLineAdapterDelegate;
import com.lorrerel.view.adapter.indicator.TimeAdapterDelegate;

import java.util.Map;

final class HolderFactoriesProvider extends Lambda implements Function0 {
    public static final HolderFactoriesProvider INSTANCE = new HolderFactoriesProvider();

    HolderFactoriesProvider() {
        super(0);
    }

    /**
     * Seven entries, one for each type getItemViewType can return. Each call creates new delegate
     * objects, so every adapter's Lazy holds its own set. A key missing from this map makes the
     * adapter's lookups throw.
     */
    public final Map<Integer, AdapterDelegate> createHolderFactories() {
        return MapsKt.mapOf(TuplesKt.to(Integer.valueOf(SettingItemType.TITLE.getKey()), new IndicatorTitleAdapterDelegate()), TuplesKt.to(Integer.valueOf(SettingItemType.INPUT_FIELD.getKey()), new NumberInputAdapterDelegate()), TuplesKt.to(Integer.valueOf(SettingItemType.ENUM_LIST.getKey()), new EnumAdapterDelegate()), TuplesKt.to(Integer.valueOf(SettingItemType.PEN.getKey()), new PenAdapterDelegate()), TuplesKt.to(Integer.valueOf(SettingItemType.BACKGROUND.getKey()), new BackgroundAdapterDelegate()), TuplesKt.to(Integer.valueOf(SettingItemType.SEPARATE_LINE.getKey()), new SeparateLineAdapterDelegate()), TuplesKt.to(Integer.valueOf(SettingItemType.INPUT_TIME_FIELD.getKey()), new TimeAdapterDelegate()));
    }

    @Override
    public Object invoke() {
        // Called by Lazy on first access to produce the map.
        return createHolderFactories();
    }
}
