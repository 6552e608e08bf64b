package com.lorrerel.investing.ui.assets;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.a.ad;
import c.aa;
import c.g.b.g;
import kotlin.jvm.internal.Intrinsics;
import c.h_2;
import c.i_2;
import c.n_2;
import c.t;

import com.lorrerel.core.symbolinfo.AssetValueFormatter;
import com.lorrerel.investing.assetlist.AssetListAdapter;
import com.lorrerel.profinanceapi.trading.Asset;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Asset list adapter with a single view type, the asset row layout. Rows are bound by the
 * AssetListAdapter registered for that type.
 */
public final class AssetsAdapter extends RecyclerView.a_2<RecyclerView.v> {

    public static final Companion Companion = new Companion(null);
    private final h_2 holderFactoriesLazy;
    private final SwipeBinderHelper swipeHelper = new SwipeBinderHelper();
    private final List<Asset> items = (List) (new ArrayList());

    private Map<Integer, AssetListAdapter> getHolderFactories() {
        return (Map) this.holderFactoriesLazy.a();
    }

    // binds the item at the given position
    @Override
    public void a(RecyclerView.v holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A view type without a registered factory leaves the holder unbound.
        AssetListAdapter holderFactory = getHolderFactories().get(this.c(position));
        if (holderFactory != null) {
            holderFactory.bindViewHolder(holder, this.items.get(position));
        }
    }

    // binds with payloads; only the payload 0 triggers a partial update
    @Override
    public void a(RecyclerView.v holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Empty payloads do a full bind and a first payload of 0 does a partial bind. Any other
        // payload leaves the row as it is.
        if (((Collection) payloads).isEmpty()) {
            this.a(holder, position);
        } else if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
            AssetListAdapter holderFactory = getHolderFactories().get(this.c(position));
            if (holderFactory != null) {
                holderFactory.bindViewHolderWithPayloads(holder, this.items.get(position), payloads);
            }
        }

    }

    public final void setItems(List<Asset> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Copies the caller's list into this.items, so later changes to that list do not reach the
        // adapter.
        this.items.clear();
        this.items.addAll((Collection) items);
        e();
    }

    // item count
    @Override
    public int b() {
        return this.items.size();
    }

    // item id
    @Override
    public long b(int position) {
        // Ids come from the asset's hashCode, so equal assets share an id and the id changes when
        // the hash changes.
        return this.items.get(position).hashCode();
    }

    public static final SwipeBinderHelper getSwipeHelper(AssetsAdapter adapter) {
        return adapter.swipeHelper;
    }

    // creates the view holder for the given view type
    @Override
    public RecyclerView.v b(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // c always returns the asset row layout, so this lookup finds the one registered factory.
        Object holderFactory = getHolderFactories().get(viewType);
        Intrinsics.checkNotNull(holderFactory);
        return ((AssetListAdapter) holderFactory).onCreateViewHolder(parent);
    }

    // view type
    @Override
    public int c(int position) {
        return com.lorrerel.velocity.R.layout.investing_element_asset;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g marker) {
            this();
        }
    }

    public AssetsAdapter(AssetValueFormatter assetInfoMaker, c.g.a.b_2<? super n_2<Integer, Asset>, aa> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(assetInfoMaker, "assetInfoMaker");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        // The factory map has one entry, keyed by the same layout c returns. All rows share one
        // SwipeBinderHelper.
        this.holderFactoriesLazy = i_2.a(() -> ad.a(t.a(Integer.valueOf(com.lorrerel.velocity.R.layout.investing_element_asset), new AssetListAdapter(assetInfoMaker, getSwipeHelper(this), (c.g.a.b_2<n_2<Integer, Asset>, aa>) (c.g.a.b_2) onItemClick))));
    }
}
