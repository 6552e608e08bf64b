/*
 * RecyclerView adapter for a market-operation form built from a list of ViewObject rows.
 * getItemViewType maps each row's class to a number from 1 to 7, and that number picks an
 * AdapterDelegate from the map that ViewFactories builds on first use; the delegate creates the
 * holder and binds the row. A partial bind whose payload is -1 goes to the delegate's bindPayloads
 * instead of a full bind. onAttachedToRecyclerView must run before clearSelectedState can check
 * the list's layout state.
 */
package com.lorrerel.view.main.marketoperation2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.utils.adapter.AdapterDelegate;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MarketOperationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final Companion Companion = new Companion(null);

    /**
     * The caller's own list, not a copy; positions index straight into it.
     */
    private final List<ViewObject<?>> items;

    /**
     * Built once, on the first getViewFactories call, from ViewFactories.INSTANCE.
     */
    private final Lazy viewFactories;

    public MarketOperationAdapter(@NotNull List<? extends ViewObject<?>> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = (List<ViewObject<?>>)items;
        this.viewFactories = LazyKt.lazy((Function0)ViewFactories.INSTANCE);
    }

    private final Map<Integer, AdapterDelegate> getViewFactories() {
        return (Map)this.viewFactories.getValue();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // For example, a SliderSideObject here gives type 6, which maps to SliderItemAdapter. When
        // no delegate exists for the type, the holder is left as it was.
        AdapterDelegate factory = this.getViewFactories().get(this.getItemViewType(position));
        if (factory != null) {
            factory.bindViewHolder(holder, (ViewObject)this.items.get(position));
        }

    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a full bind. A non-empty list is handled only when its first
        // entry equals the Integer -1; any other payload leaves the holder untouched.
        if (!((Collection)payloads).isEmpty()) {
            AdapterDelegate factory;
            if (Intrinsics.areEqual(payloads.get(0), -1) && (factory = this.getViewFactories().get(this.getItemViewType(position))) != null) {
                factory.bindPayloads(holder, (ViewObject)this.items.get(position), payloads);
            }

        } else {
            this.onBindViewHolder(holder, position);
        }
    }

    /**
     * Null until the adapter is attached, and while it is null clearSelectedState always notifies.
     */
    private RecyclerView list;

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        this.list = recyclerView;
    }

    /**
     * The order behind the fields changed: every row redraws its value (the partial bind, payload -1).
     * A row's own bind reports the value it sets back as an edit; while its list lays out, the rows are
     * being drawn from the order already, and the list takes no redraw then.
     */
    public final void clearSelectedState() {
        if (list != null && list.isComputingLayout()) {
            return;
        }
        // With zero items the range is empty and no row is rebound.
        notifyItemRangeChanged(0, getItemCount(), -1);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's hashCode widened to long, so two rows with the same hash share an
        // id.
        return ((ViewObject)this.items.get(position)).hashCode();
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Object factory = this.getViewFactories().get(viewType);
        // Fails fast on an unmapped type. getItemViewType only returns 1 to 7, and all of
        // them are mapped.
        Intrinsics.checkNotNull(factory);
        return ((AdapterDelegate)factory).createViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run from top to bottom, so a row that is an instance of more than one of
        // these classes takes the type of the first match.
        ViewObject item = this.items.get(position);
        if (item instanceof ViewObject.ListObject) {
            return 2;
        } else if (item instanceof ViewObject.InputObject) {
            return 3;
        } else if (item instanceof ViewObject.InputQuantityObject) {
            return 5;
        } else if (item instanceof ViewObject.InputPlusProfitObject) {
            return 4;
        } else if (item instanceof ViewObject.SliderSideObject) {
            return 6;
        } else if (item instanceof ViewObject.SymbolObject) {
            return 1;
        } else {
            if (item instanceof ViewObject.ListWithInfoObject) {
                return 7;
            } else {
                // unknown kinds fall back to the plain text input
                return 3;
            }
        }
    }

    /**
     * Has no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
