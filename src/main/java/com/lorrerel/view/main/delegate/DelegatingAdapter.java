/*
 * Feeds a RecyclerView from a list of mixed row objects by routing each row to an AdapterDelegate
 * chosen by view type. getItemViewType turns a row into 0 or 1. The lazily built map from
 * DelegateMapFactory turns that number into a delegate, and the create and bind callbacks forward
 * to it. The list reference is stored as given, so the count and bindings follow whatever the
 * caller puts in that list.
 */
package com.lorrerel.view.main.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.model.cells.InstrumentItem;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.List;
import java.util.Map;

public final class DelegatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion Companion = new Companion(null);
    private final List<Object> items;
    /**
     * Built on the first getDelegates call and then kept, so each adapter holds one
     * InstrumentDelegate and one OrderFieldDelegate for its whole life.
     */
    private final Lazy delegatesDelegate = LazyKt.lazy((Function0<Map<Integer, AdapterDelegate>>) DelegateMapFactory.INSTANCE);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public DelegatingAdapter(List<Object> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
    }

    private final Map<Integer, AdapterDelegate> getDelegates() {
        // The Lazy is untyped, so the value is cast back; the factory only ever yields this map
        // type.
        return (Map) this.delegatesDelegate.getValue();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        Object item = this.items.get(position);
        // Instrument rows use delegate 0, every other row uses delegate 1
        if ((item instanceof OrderField)) {
            return 1;
        }
        return item instanceof InstrumentItem ? 0 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType always comes from getItemViewType, so it is 0 or 1 and has a delegate;
        // checkNotNull throws if any other number ever arrives.
        AdapterDelegate delegate = getDelegates().get(Integer.valueOf(viewType));
        Intrinsics.checkNotNull(delegate);
        return delegate.createViewHolder(parent);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The type is recomputed from the current item instead of being read from the holder, and
        // a missing delegate skips the bind without error.
        AdapterDelegate delegate = getDelegates().get(Integer.valueOf(getItemViewType(position)));
        if (delegate != null) {
            delegate.bindViewHolder(holder, this.items.get(position));
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list falls back to a full bind. A non-empty list rebinds partially only
        // when its first payload equals the integer 0; any other payload leaves the holder
        // untouched.
        if (!payloads.isEmpty()) {
            if (Intrinsics.areEqual(payloads.get(0), (Object) 0)) {
                AdapterDelegate delegate = getDelegates().get(Integer.valueOf(getItemViewType(position)));
                if (delegate != null) {
                    delegate.bindViewHolder(holder, this.items.get(position), payloads);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // The id is the item's hashCode widened to long, so equal items share an id; RecyclerView
        // uses it only when stable ids are enabled.
        return this.items.get(position).hashCode();
    }
}
