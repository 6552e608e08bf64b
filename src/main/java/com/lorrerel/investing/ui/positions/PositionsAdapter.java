/*
 * Feeds a RecyclerView of positions from an internal item list, using a single
 * PositionItemDelegate to create and bind every row. The delegate is built lazily and keyed by one
 * layout id. Because getItemViewType returns that id for every position, every map lookup hits the
 * same entry. The delegate shares the adapter's SwipeBinderHelper, so showPosition and
 * resetPositions can close open swipe rows, change the selection the delegate holds, and then
 * redraw the whole list. setItems replaces the contents and triggers a full refresh, and row ids
 * come from each item's hashCode.
 */
package com.lorrerel.investing.ui.positions;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.PositionItem;
import com.lorrerel.core.symbolinfo.PositionFormatter;
import com.lorrerel.investing.common.adapters.PositionItemDelegate;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PositionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Factory factory = new Factory(null);

    /**
     * Owned by the adapter: setItems copies the given elements into it, so the caller's list
     * object is not kept.
     */
    private final List<Object> items;
    /**
     * Resolves to the layout-id-to-delegate map on first access. The deferral matters because
     * ViewFactoryProvider reads swipeHelper, which is only assigned after this line in the
     * constructor.
     */
    private final Lazy viewFactoriesDelegate;
    /**
     * Shared with the delegate, so swipe rows it opens can be closed from this adapter.
     */
    private final SwipeBinderHelper swipeHelper;

    public PositionsAdapter(PositionFormatter positionInfoMaker, Function1<? super Pair<Integer, ? extends PositionItem>, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(positionInfoMaker, "positionInfoMaker");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.items = (List) new ArrayList();
        this.viewFactoriesDelegate = LazyKt.lazy(new ViewFactoryProvider(positionInfoMaker, this, onItemClick));
        this.swipeHelper = new SwipeBinderHelper();
    }

    private final Map<Integer, PositionItemDelegate> getViewFactories() {
        return (Map) viewFactoriesDelegate.getValue();
    }

    /**
     * Closes open swipe rows, gives the delegate a null selection, and rebinds every row.
     */
    public final void resetPositions() {
        this.swipeHelper.closeAll();
        Object item = getViewFactories().get(R.layout.investing_element_position);
        PositionItemDelegate delegate = item instanceof PositionItemDelegate ? (PositionItemDelegate) item : null;
        if (delegate != null) {
            delegate.setSelected((Position) null);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.investing_element_position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Full bind; the lookup always reaches the single delegate because the view type never
        // varies.
        PositionItemDelegate viewFactory = getViewFactories().get(getItemViewType(position));
        if (viewFactory != null) {
            viewFactory.onBindViewHolder(holder, this.items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a full rebind. A non-empty list whose first element is not 0
        // leaves the row untouched.
        if (!payloads.isEmpty()) {
            // Only the payload 0 triggers a partial rebind
            if (Intrinsics.areEqual(payloads.get(0), 0)) {
                PositionItemDelegate viewFactory = getViewFactories().get(getItemViewType(position));
                if (viewFactory != null) {
                    viewFactory.onBindViewHolder(holder, this.items.get(position), payloads);
                }
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The int hash widens to a long id, so two equal items share an id; this matters because
        // the fragment turns on stable ids.
        return this.items.get(position).hashCode();
    }

    /**
     * Same steps as resetPositions, but passes the given position as the selection.
     */
    public final void showPosition(Position position) {
        Intrinsics.checkNotNullParameter(position, "position");
        this.swipeHelper.closeAll();
        Object item = getViewFactories().get(R.layout.investing_element_position);
        PositionItemDelegate delegate = item instanceof PositionItemDelegate ? (PositionItemDelegate) item : null;
        if (delegate != null) {
            delegate.setSelected(position);
        }
        notifyDataSetChanged();
    }

    public final void setItems(List<Object> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Clearing before addAll replaces rather than appends; an empty list leaves the adapter
        // with no rows.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        PositionItemDelegate viewFactory = getViewFactories().get(viewType);
        // Throws if viewType has no delegate; only the single layout id is mapped.
        Intrinsics.checkNotNull(viewFactory);
        return viewFactory.onCreateViewHolder(parent);
    }

    /**
     * Holds no state; its only members are constructors.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Supplier for the lazy map; invoke builds a one-entry map the first time it is requested.
     */
    static final class ViewFactoryProvider extends Lambda implements Function0 {
        final PositionFormatter positionInfoMaker;
        final PositionsAdapter adapter;
        final Function1 onItemClick;

        ViewFactoryProvider(PositionFormatter positionInfoMaker, PositionsAdapter adapter, Function1<? super Pair<Integer, ? extends PositionItem>, Unit> onItemClick) {
            super(0);
            this.positionInfoMaker = positionInfoMaker;
            this.adapter = adapter;
            this.onItemClick = onItemClick;
        }

        public final Map<Integer, PositionItemDelegate> createViewFactories() {
            // The delegate receives the adapter's swipeHelper, so rows are opened and closed
            // through one shared helper instance.
            return MapsKt.mapOf(TuplesKt.to(Integer.valueOf(R.layout.investing_element_position), new PositionItemDelegate(this.positionInfoMaker, this.adapter.swipeHelper, this.onItemClick)));
        }

        @Override
        public Object invoke() {
            return createViewFactories();
        }
    }
}
