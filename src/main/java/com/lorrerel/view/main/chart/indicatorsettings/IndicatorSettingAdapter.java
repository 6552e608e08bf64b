/*
 * RecyclerView adapter for an indicator's settings list, whose items are mixed objects.
 * getItemViewType maps each item's class to a SettingItemType key. onCreateViewHolder and
 * onBindViewHolder use that key to pick the matching AdapterDelegate from the lazily built
 * registry. setItems replaces the whole list and redraws everything.
 */
package com.lorrerel.view.main.chart.indicatorsettings;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.enums.LineStyle;
import com.lorrerel.utils.enums.SettingItemType;
import com.lorrerel.view.main.chart.proChart.indicators.EnumValue;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorBackground;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorPen;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTime;
import com.lorrerel.view.main.chart.proChart.indicators.IndicatorTitle;
import com.lorrerel.view.main.chart.proChart.indicators.NumberMinMax;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class IndicatorSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Factory Companion = new Factory(null);
    /**
     * Owned by the adapter and changed only through setItems; positions passed to the other
     * methods index into it.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Built on first use by HolderFactoriesProvider and kept for the adapter's lifetime.
     */
    private final Lazy holderFactoriesHolder = LazyKt.lazy((Function0) HolderFactoriesProvider.INSTANCE);

    private final Map<Integer, AdapterDelegate> getHolderFactories() {
        return (Map) this.holderFactoriesHolder.getValue();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        AdapterDelegate adapterDelegate = getHolderFactories().get(Integer.valueOf(getItemViewType(i)));
        // Throws if no delegate is registered for this item's view type.
        Intrinsics.checkNotNull((Object) adapterDelegate);
        adapterDelegate.bindViewHolder(viewHolder, this.items.get(i));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List<Object> list) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(list, "payloads");
        onBindViewHolder(viewHolder, i);
    }

    /**
     * Copies the entries into the adapter's own list; an empty list clears the display.
     */
    public final void setItems(List<? extends Object> list) {
        Intrinsics.checkNotNullParameter(list, "newItems");
        this.items.clear();
        this.items.addAll((Collection) list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * The ID is the item's hashCode, so items whose hashes match share an ID.
     */
    @Override
    public long getItemId(int i) {
        return this.items.get(i).hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        AdapterDelegate adapterDelegate = getHolderFactories().get(Integer.valueOf(i));
        Intrinsics.checkNotNull((Object) adapterDelegate);
        return adapterDelegate.createViewHolder(viewGroup);
    }

    /**
     * Checked in order; for example, an EnumValue gives ENUM_LIST's key, which resolves to
     * EnumAdapterDelegate. NumberMinMax and any unmatched class both fall back to INPUT_FIELD,
     * that is NumberInputAdapterDelegate.
     */
    @Override
    public int getItemViewType(int i) {
        SettingItemType settingItemType;
        if (this.items.get(i) instanceof IndicatorTitle) {
            settingItemType = SettingItemType.TITLE;
        } else if (!(this.items.get(i) instanceof NumberMinMax)) {
            if (this.items.get(i) instanceof EnumValue) {
                settingItemType = SettingItemType.ENUM_LIST;
            } else if (this.items.get(i) instanceof IndicatorPen) {
                settingItemType = SettingItemType.PEN;
            } else if (this.items.get(i) instanceof IndicatorBackground) {
                settingItemType = SettingItemType.BACKGROUND;
            } else if (this.items.get(i) instanceof LineStyle) {
                settingItemType = SettingItemType.SEPARATE_LINE;
            } else if (this.items.get(i) instanceof IndicatorTime) {
                settingItemType = SettingItemType.INPUT_TIME_FIELD;
            } else {
                settingItemType = SettingItemType.INPUT_FIELD;
            }
        } else {
            settingItemType = SettingItemType.INPUT_FIELD;
        }
        return settingItemType.getKey();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
