/*
 * Shows resting book orders as rows of a delegated RecyclerView adapter, and lets each row expand
 * into a grid of extra detail. bindViewHolder casts the item to BookOrder, fills four text fields
 * and a trade-side label from OrderPanelInfo, and registers the row container with a
 * SwipeStateStore keyed by the item's hashCode. Tapping a row toggles that key, fills the nested
 * grid when the key turns open, and reports the tap through the onItemClick callback. Open or
 * closed state lives in the adapter-level store rather than in view holders, so it is read again
 * on every bind of a recycled holder.
 */
package com.lorrerel.view.orders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.models.data.BookOrder;
import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.OrderSwipeBinder;
import com.lorrerel.utils.adapter.SwipeStateStore;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.view.main.positions2.NestedItemsAdapter;

import java.util.List;

/**
 * This suppression covers the unchecked cast of onItemClick in the constructor.
 */
@SuppressWarnings("unchecked")
public final class BookOrderAdapter extends OrderSwipeBinder implements AdapterDelegate {

    /**
     * Source of every cell shown: summary cells by index 0 to 3, the trade-side cell, and the full
     * detail list for the expanded grid.
     */
    @NotNull
    private final OrderPanelInfo prepareOrderFields;

    @NotNull
    private final Function1<Pair<Integer, ? extends Object>, Unit> onItemClick;
    /**
     * Read once from a resource; it is both the span count of the nested grid and the value passed
     * to getBookFullInfos, so the grid and the cell list share one number.
     */
    private final int columnCount;

    /**
     * Per-row expand state keyed by item hashCode, shared by bind, the click handler and
     * toggleItem; two items with equal hash codes therefore share one open or closed state.
     */
    @NotNull
    private SwipeStateStore expandedItems;

    /**
     * Only the column count is read from the context; the context itself is not kept.
     */
    public BookOrderAdapter(@NotNull Context context, @NotNull OrderPanelInfo prepareOrderFields, @NotNull Function1<? super Pair<Integer, ? extends Object>, Unit> onItemClick) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prepareOrderFields, "prepareOrderFields");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.prepareOrderFields = prepareOrderFields;
        // The double cast narrows the declared wildcard so the field can be invoked with a Pair;
        // generics are erased, so nothing is checked at runtime here.
        this.onItemClick = (Function1<Pair<Integer, ? extends Object>, Unit>) (Function1) onItemClick;
        this.columnCount = context.getResources().getInteger(R.integer.list_grid_field_column_count);
        // The store is enabled right after creation, before any row container is attached to it.
        this.expandedItems = SwipeStateStore.FACTORY.create();
        this.expandedItems.setEnabled(true);
    }

    @NotNull
    public final OrderPanelInfo getPrepareOrderFields() {
        return this.prepareOrderFields;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        // Attach and detach use the AdapterDelegate defaults; this delegate adds no work of its
        // own.
        AdapterDelegate.DefaultImpls.onViewAttached(this, holder);
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each new holder inflates element_book_order and caches its views once; bind later
        // rewrites some of their ids.
        return new BookOrderViewHolder(parent);
    }

    @Override
    public void bindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Only BookOrder may reach this delegate. Any other item type throws
        // ClassCastException.
        BookOrderViewHolder viewHolder = (BookOrderViewHolder) holder;
        viewHolder.bind((BookOrder) item);
        // The store is bound here with the BookOrder's hashCode, which is the wrapped Order's,
        // the one bind and the click handler query it with.
        this.expandedItems.attachView(viewHolder.getContainer(), item.hashCode());
    }

    @Override
    public void bindViewHolderWithPayloads(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((BookOrderViewHolder) holder).bind((BookOrder) item);
    }

    /**
     * Flips the stored state for the argument's hashCode only, so the argument must hash like the
     * bound item for the change to concern that row.
     */
    public final void toggleItem(@NotNull Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.expandedItems.toggle(item.hashCode());
    }

    @NotNull
    public final Function1<Pair<Integer, ? extends Object>, Unit> getOnItemClick() {
        return this.onItemClick;
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    /**
     * Returns the live store, the same one the holders query with isOpen and toggle on tap.
     */
    @NotNull
    public final SwipeStateStore getExpandedItems() {
        return expandedItems;
    }

    public final void collapseAll() {
        expandedItems.closeOthers(-1, null);
    }

    /**
     * Non-static inner class, so bind reads prepareOrderFields, columnCount and expandedItems
     * straight from the enclosing adapter.
     */
    public final class BookOrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both delegates are built on the first getValue; the grid manager is requested only by
         * the open-list initializer, so neither exists until a row in this holder is first open.
         */
        private final Lazy gridLayoutManagerHolderDelegate;
        private final Lazy openListAdapterHolderDelegate;
        @NotNull
        private final LinearLayout container;
        @NotNull
        private final ConstraintLayout secondaryContainer;
        @NotNull
        private final RecyclerView openList;
        @NotNull
        private final LinearLayout layoutBox;
        @NotNull
        private final TextView field0Text;
        @NotNull
        private final TextView field2Text;
        @NotNull
        private final TextView field3Text;
        @NotNull
        private final TextView field1Text;
        @NotNull
        private final SwipeRevealLayout swipeLayout;
        @NotNull
        private final View modifyButton;
        @NotNull
        private final View closeButton;
        @NotNull
        private final ViewGroup parent;

        public BookOrderViewHolder(@NotNull ViewGroup parent) {
            // Inflated with attachToRoot false because RecyclerView adds the item view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_book_order, parent, false));
            Intrinsics.checkNotNullParameter(parent, "parent");

            // Kept for its context, used for the nested grid and for the arrow size in bind.
            this.parent = parent;

            // All views are found here, before bind replaces ids with setId; a later findViewById
            // by these layout ids could return null once a cell id has been set, so these fields
            // are the handles to use.
            View findViewById = this.itemView.findViewById(R.id.container);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.container)");
            container = (LinearLayout) findViewById;

            View findViewById2 = this.itemView.findViewById(R.id.secondaryContainer);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.secondaryContainer)");
            secondaryContainer = (ConstraintLayout) findViewById2;

            View findViewById3 = this.itemView.findViewById(R.id.openList);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.openList)");
            openList = (RecyclerView) findViewById3;

            View findViewById4 = this.itemView.findViewById(R.id.layoutBox);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.layoutBox)");
            layoutBox = (LinearLayout) findViewById4;

            View findViewById5 = this.itemView.findViewById(R.id.txtField0);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.txtField0)");
            field0Text = (TextView) findViewById5;

            View findViewById6 = this.itemView.findViewById(R.id.txtField2);
            Intrinsics.checkNotNullExpressionValue(findViewById6, "itemView.findViewById(R.id.txtField2)");
            field2Text = (TextView) findViewById6;

            View findViewById7 = this.itemView.findViewById(R.id.txtField3);
            Intrinsics.checkNotNullExpressionValue(findViewById7, "itemView.findViewById(R.id.txtField3)");
            field3Text = (TextView) findViewById7;

            View findViewById8 = this.itemView.findViewById(R.id.txtField1);
            Intrinsics.checkNotNullExpressionValue(findViewById8, "itemView.findViewById(R.id.txtField1)");
            field1Text = (TextView) findViewById8;

            View findViewById9 = this.itemView.findViewById(R.id.swipeLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById9, "itemView.findViewById(R.id.swipeLayout)");
            swipeLayout = (SwipeRevealLayout) findViewById9;

            View findViewById10 = this.itemView.findViewById(R.id.btnModify);
            Intrinsics.checkNotNullExpressionValue(findViewById10, "itemView.findViewById(R.id.btnModify)");
            modifyButton = findViewById10;

            View findViewById11 = this.itemView.findViewById(R.id.btnClose);
            Intrinsics.checkNotNullExpressionValue(findViewById11, "itemView.findViewById(R.id.btnClose)");
            closeButton = findViewById11;
            
            // Zero-arity Kotlin function object (super(0) records arity 0); it builds the grid on
            // the application context with the adapter's columnCount as span count.
            class GridLayoutManagerInitializer extends Lambda implements Function0 {
                GridLayoutManagerInitializer() {
                    super(0);
                }

                public final GridLayoutManager create() {
                    return new GridLayoutManager(getParent().getContext().getApplicationContext(), columnCount);
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }

            this.gridLayoutManagerHolderDelegate = LazyKt.lazy(new GridLayoutManagerInitializer());

            // First use configures openList, so a holder that never shows an open row leaves its
            // nested list without layout manager or adapter.
            class OpenListAdapterInitializer extends Lambda implements Function0 {
                OpenListAdapterInitializer() {
                    super(0);
                }

                public final NestedItemsAdapter create() {
                    NestedItemsAdapter nestedItemAdapter = new NestedItemsAdapter();
                    nestedItemAdapter.setNested(true);
                    // Fixed size tells RecyclerView that changes to the nested items do not alter
                    // openList's own size.
                    getOpenList().setHasFixedSize(true);
                    // With no item animator, setItems swaps the detail cells without change
                    // animations.
                    getOpenList().setItemAnimator((RecyclerView.ItemAnimator) null);
                    getOpenList().setLayoutManager(getGridLayoutManager());
                    getOpenList().setAdapter(nestedItemAdapter);
                    return nestedItemAdapter;
                }

                @Override
                public Object invoke() {
                    return create();
                }
            }

            this.openListAdapterHolderDelegate = LazyKt.lazy(new OpenListAdapterInitializer());
        }

        private GridLayoutManager getGridLayoutManager() {
            // Kotlin's default lazy is synchronized and returns the same GridLayoutManager on
            // every call after the first.
            return (GridLayoutManager) gridLayoutManagerHolderDelegate.getValue();
        }

        private NestedItemsAdapter getOpenListAdapter() {
            return (NestedItemsAdapter) openListAdapterHolderDelegate.getValue();
        }

        /**
         * Toggle first, then read the new state. Details load only on the switch to open, and
         * nothing is cleared on close. The callback fires on both switches with position 0 and a
         * new BookOrder, not the bound instance.
         */
        private void onItemClicked(BookOrderViewHolder holder, Order item, BookOrderAdapter adapter, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(item, "$item");
            Intrinsics.checkNotNullParameter(holder, "this$1");

            adapter.getExpandedItems().toggle(item.hashCode());
            if (adapter.getExpandedItems().isOpen(item.hashCode())) {
                NestedItemsAdapter openListAdapter = holder.getOpenListAdapter();
                // The detail list is rebuilt on each opening from the Order captured when the row
                // was last bound.
                openListAdapter.setItems((List) adapter.getPrepareOrderFields().getBookFullInfos(item, adapter.columnCount));
            }
            adapter.getOnItemClick().invoke(new Pair<>(0, new BookOrder(item)));
        }

        @NotNull
        public final RecyclerView getOpenList() {
            return openList;
        }

        @NotNull
        public final ViewGroup getParent() {
            return parent;
        }

        /**
         * Each call rewrites text, ids, colors and listener, because a recycled holder still
         * carries the previous order's values.
         */
        public final void bind(@NotNull BookOrder bookOrder) {
            Intrinsics.checkNotNullParameter(bookOrder, "bookOrder");

            Order item = bookOrder.getOrder();
            // Cell index i feeds field i: 0 to field0, 1 to field1 after the side text, 2 to
            // field2, 3 to field3; the local names do not follow the indices.
            InfoCell val1 = prepareOrderFields.getBookOrderInfo(0, item);
            InfoCell c0 = prepareOrderFields.getBookOrderInfo(1, item);
            InfoCell val2 = prepareOrderFields.getBookOrderInfo(2, item);
            InfoCell val3 = prepareOrderFields.getBookOrderInfo(3, item);
            // The Order must also be a MarketOperation or this cast throws ClassCastException.
            InfoCell opField = prepareOrderFields.createTradeSideInfo((MarketOperation) item);

            field0Text.setText(val1.getText());
            // field1 shows the side text followed directly by cell 1's text with nothing between,
            // e.g. side "Buy" and cell "100" give "Buy100"; its color comes from cell 1, not from
            // the side cell.
            field1Text.setText(opField.getText() + c0.getText());
            field2Text.setText(val2.getText());
            field3Text.setText(val3.getText());

            // View ids are replaced by the cells' ids on every bind, so the same holder can carry
            // different ids from row to row.
            field0Text.setId(val1.getId());
            field1Text.setId(c0.getId());
            field2Text.setId(val2.getId());
            field3Text.setId(val3.getId());

            field0Text.setTextColor(val1.getColor());
            field1Text.setTextColor(c0.getColor());
            field2Text.setTextColor(val2.getColor());
            field3Text.setTextColor(val3.getColor());

            int arrowSize = parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_market_operation_arrow_size);
            // setArrowText runs after field1's text and color are set, with the side cell's text
            // and color and a pixel size read from the dimension resource on each bind.
            TextViewExtensionsKt.setArrowText(field1Text, opField.getText(), opField.getColor(), arrowSize);

            // Swipe actions are switched off on every bind: both buttons hidden and dragging
            // locked, so a recycled holder does not keep them.
            secondaryContainer.setId(opField.getId());
            closeButton.setVisibility(View.GONE);
            modifyButton.setVisibility(View.GONE);
            swipeLayout.setLockDrag(true);

            // Open rows refill the nested grid, since the holder may last have shown another
            // order; closed rows leave the nested list as it is.
            if (expandedItems.isOpen(item.hashCode())) {
                NestedItemsAdapter adapter = getOpenListAdapter();
                adapter.setItems((List) prepareOrderFields.getBookFullInfos(item, columnCount));
            }

            // The listener is replaced on every bind so a tap acts on the Order bound last, not on
            // one from before recycling.
            container.setOnClickListener((View.OnClickListener) v -> {
                onItemClicked(this, item, BookOrderAdapter.this, v);
            });
        }

        @NotNull
        public final LinearLayout getContainer() {
            return container;
        }
    }

}
