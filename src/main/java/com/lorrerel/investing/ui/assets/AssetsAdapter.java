/*
 * Feeds a RecyclerView with a list of assets and hands the creation and binding of every row to an
 * AssetListAdapter. That AssetListAdapter sits in a lazily built map keyed by view type, and
 * getItemViewType returns the same layout id for every position, so every lookup hits that one
 * entry. The AssetListAdapter shares this adapter's SwipeBinderHelper and receives the click
 * callback given to the constructor. setItems replaces the whole list and refreshes all rows,
 * while binds that carry payloads can take a partial path.
 */
package com.lorrerel.investing.ui.assets;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.MapsKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;

import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.investing.assetlist.AssetListAdapter;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class AssetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion Companion = new Companion(null);
    /**
     * Built on first access from onCreateViewHolder or onBindViewHolder, and holds the single map
     * from view type to AssetListAdapter.
     */
    private final Lazy holderFactoriesLazy;
    private final SwipeBinderHelper swipeHelper = new SwipeBinderHelper();
    private final List<Asset> items = (List) (new ArrayList());

    private Map<Integer, AssetListAdapter> getHolderFactories() {
        return (Map) this.holderFactoriesLazy.getValue();
    }

    // binds the item at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A view type missing from the map leaves the holder unbound instead of throwing.
        AssetListAdapter holderFactory = getHolderFactories().get(this.getItemViewType(position));
        if (holderFactory != null) {
            holderFactory.bindViewHolder(holder, this.items.get(position));
        }
    }

    // binds with payloads; only the payload 0 triggers a partial update
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // No payloads means a full rebind. When payloads exist, only the first one is checked, and
        // any other value returns without touching the holder.
        if (((Collection) payloads).isEmpty()) {
            this.onBindViewHolder(holder, position);
        } else if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
            AssetListAdapter holderFactory = getHolderFactories().get(this.getItemViewType(position));
            if (holderFactory != null) {
                // The whole payload list is forwarded, not only its first entry.
                holderFactory.bindViewHolderWithPayloads(holder, this.items.get(position), payloads);
            }
        }

    }

    public final void setItems(List<Asset> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until setItems runs again; an empty list empties the adapter.
        this.items.clear();
        this.items.addAll((Collection) items);
        notifyDataSetChanged();
    }

    // item count
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // item id
    @Override
    public long getItemId(int position) {
        // The id is the asset's hashCode widened to long, so with stable ids enabled, two assets
        // with equal hash codes are treated as the same row.
        return this.items.get(position).hashCode();
    }

    public static final SwipeBinderHelper getSwipeHelper(AssetsAdapter adapter) {
        return adapter.swipeHelper;
    }

    // creates the view holder for the given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Object holderFactory = getHolderFactories().get(viewType);
        // Fails with an exception for a view type the map does not contain.
        Intrinsics.checkNotNull(holderFactory);
        return ((AssetListAdapter) holderFactory).onCreateViewHolder(parent);
    }

    // view type
    @Override
    public int getItemViewType(int position) {
        return com.lorrerel.velocity.R.layout.investing_element_asset;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public AssetsAdapter(AssetValueFormatter assetInfoMaker, kotlin.jvm.functions.Function1<? super Pair<Integer, Asset>, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(assetInfoMaker, "assetInfoMaker");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.holderFactoriesLazy = LazyKt.lazy(() -> MapsKt.mapOf(TuplesKt.to(Integer.valueOf(com.lorrerel.velocity.R.layout.investing_element_asset), new AssetListAdapter(assetInfoMaker, getSwipeHelper(this), (kotlin.jvm.functions.Function1<Pair<Integer, Asset>, Unit>) (kotlin.jvm.functions.Function1) onItemClick))));
    }
}
