/*
 * Shows a mutable list of OrderField items in a RecyclerView in which every position has a single
 * view type, CHART_HEADER_FIELD. A map from view type to HeaderItemBinder is built lazily on first
 * use; that binder creates the view holders, binds rows and receives the click callback given at
 * construction. setItems replaces the contents in place, and a partial update whose first payload
 * is 0 is passed to the binder's bindPayloads.
 */
package com.lorrerel.view.main.chart;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorrerel.core.cells.OrderField;
import com.lorrerel.utils.enums.ViewType;
import com.lorrerel.view.adapter.HeaderItemBinder;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ChartSymbolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned and changed in place by setItems, so it must be mutable; getItems returns this same
     * list.
     */
    private final List<OrderField> symbolInformationList;
    private final Lazy headerMapDelegate;
    public static final ChartSymbolAdapter.Companion Companion = new ChartSymbolAdapter.Companion((DefaultConstructorMarker)null);

    public final List<OrderField> getItems() {
        return this.symbolInformationList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItemViewType always returns the CHART_HEADER_FIELD key and the map holds that key, so
        // the lookup always finds the binder.
        Object binder = this.getHeaderMap().get(this.getItemViewType(position));
        Intrinsics.checkNotNull(binder);
        ((HeaderItemBinder)binder).bind(holder, this.symbolInformationList.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a full bind.
        if (!payloads.isEmpty()) {
            // Only a partial-update payload of 0 is handled; any other payload leaves the row as it is
            boolean isPartialUpdate = Intrinsics.areEqual(payloads.get(0), 0);
            if (!isPartialUpdate) {
                return;
            }

            HeaderItemBinder binder = this.getHeaderMap().get(this.getItemViewType(position));
            if (binder != null) {
                binder.bindPayloads(holder, this.symbolInformationList.get(position), payloads);
            }
        } else {
            this.onBindViewHolder(holder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Object binder = this.getHeaderMap().get(viewType);
        Intrinsics.checkNotNull(binder);
        return ((HeaderItemBinder)binder).createViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return this.symbolInformationList.size();
    }

    /**
     * Clears and then copies the items. Passing getItems() itself leaves the list empty, because
     * clear runs before addAll reads it.
     */
    public final void setItems(List<? extends OrderField> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.symbolInformationList.clear();
        this.symbolInformationList.addAll((Collection)items);
    }

    /**
     * The first create or bind call builds the map through HeaderMapInitializer; later calls reuse
     * it.
     */
    private final Map<Integer, HeaderItemBinder> getHeaderMap() {
        Lazy headerMap = this.headerMapDelegate;
        return (Map)headerMap.getValue();
    }

    public ChartSymbolAdapter(List<OrderField> symbolInformationList, Function1<? super Integer, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(symbolInformationList, "symbolInformationList");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.symbolInformationList = symbolInformationList;
        this.headerMapDelegate = LazyKt.lazy((Function0)(new HeaderMapInitializer(onItemClick)));
    }

    /**
     * Each row's id is its item's label id.
     */
    @Override
    public long getItemId(int position) {
        return this.symbolInformationList.get(position).getLabelId();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewType.CHART_HEADER_FIELD.getKey();
    }

    // Default-argument bridge: bit 2 of the mask means onItemClick was not passed and a no-op is used
    public ChartSymbolAdapter(List list, Function1 onItemClick, int mask, DefaultConstructorMarker marker) {
        // With mask 2, DefaultItemClick.INSTANCE replaces onItemClick; with mask 0, the given
        // callback is used.
        this(list, (mask & 2) != 0 ? (Function1)DefaultItemClick.INSTANCE : onItemClick);
    }

    /**
     * A holder with no members beyond its constructors.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
