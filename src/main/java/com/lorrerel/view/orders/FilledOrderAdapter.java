/*
 * Shows filled trades as rows of a delegated RecyclerView adapter, each able to expand into a grid
 * of trade details. Items bound here must be Trade objects; bind fills four summary fields and a
 * trade-side label from OrderPanelInfo's filled-trade methods and hides the row's swipe actions. A
 * SwipeStateStore held by the adapter records which rows are open, keyed by the Trade's hashCode,
 * and is read on bind and toggled on tap. A tap toggles that key, loads the detail list when the
 * row turns open, and passes the Trade itself to the onItemClick callback.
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

import org.jetbrains.annotations.NotNull;

import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.profinanceapi.trading.MarketOperation;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.OrderSwipeBinder;
import com.lorrerel.utils.adapter.SwipeStateStore;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.view.main.positions2.NestedItemsAdapter;

import java.util.List;

public final class FilledOrderAdapter extends OrderSwipeBinder implements AdapterDelegate {
   /**
    * Receives Pair(0, trade) on every tap, opening or closing alike, with the same Trade instance
    * that was bound.
    */
   @NotNull
   private final Function1<Pair<Integer, ? extends Object>, Unit> onItemClick;
   /**
    * Read once from a resource at construction; used as the nested grid's span count and passed to
    * getFilledFullInfos.
    */
   private final int columnCount;

   /**
    * Per-row open state keyed by Trade.hashCode(); bind, the click handler and toggleItem all use
    * that key, so trades with equal hash codes share one state.
    */
   @NotNull
   private SwipeStateStore expandedItems;

   @NotNull
   private final OrderPanelInfo prepareOrderFields;

   public FilledOrderAdapter(@NotNull Context context, @NotNull OrderPanelInfo prepareOrderFields, @NotNull Function1<? super Pair<Integer, ? extends Object>, Unit> onItemClick) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(prepareOrderFields, "prepareOrderFields");
      Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
      this.prepareOrderFields = prepareOrderFields;
      // Unchecked narrowing of the wildcard type; it is erased at runtime, so nothing is checked
      // here.
      this.onItemClick = (Function1<Pair<Integer, ? extends Object>, Unit>) (Function1) onItemClick;
      this.columnCount = context.getResources().getInteger(R.integer.list_grid_field_column_count);
      this.expandedItems = SwipeStateStore.FACTORY.create();
      // Enabled straight after creation, before any row container is attached.
      this.expandedItems.setEnabled(true);
   }

   @Override
   @NotNull
   public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Each holder inflates element_filled_order and caches its views once.
      return (RecyclerView.ViewHolder)(new FilledOrderAdapter.FilledOrderViewHolder(parent));
   }

   @NotNull
   public final OrderPanelInfo getPrepareOrderFields() {
      return this.prepareOrderFields;
   }

   @Override
   public void onViewAttached(RecyclerView.ViewHolder viewHolder) {
      AdapterDelegate.DefaultImpls.onViewAttached(this, viewHolder);
   }

   @Override
   public void bindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      // The item must be a Trade and the holder one made by onCreateViewHolder; other types throw
      // ClassCastException.
      FilledOrderAdapter.FilledOrderViewHolder viewHolder = (FilledOrderAdapter.FilledOrderViewHolder)holder;
      viewHolder.bind((Trade)item);
      // attachView comes after bind and uses the same hashCode the holder checks with isOpen and
      // toggles on tap, since item is the very Trade passed to bind.
      this.expandedItems.attachView(viewHolder.getContainer(), item.hashCode());
   }

   @Override
   public void bindViewHolderWithPayloads(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item, @NotNull List<Object> payloads) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Intrinsics.checkNotNullParameter(item, "item");
      Intrinsics.checkNotNullParameter(payloads, "payloads");
      ((FilledOrderAdapter.FilledOrderViewHolder)holder).bind((Trade)item);
   }

   /**
    * Flips the state for this object's hashCode; an object that does not hash like the bound Trade
    * changes some other key.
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
   public void onViewDetached(RecyclerView.ViewHolder viewHolder) {
      AdapterDelegate.DefaultImpls.onViewDetached(this, viewHolder);
   }

   @NotNull
   public final SwipeStateStore getExpandedItems() {
      return this.expandedItems;
   }

   public final void collapseAll() {
      this.expandedItems.closeOthers(-1, null);
   }

   /**
    * Inner class: bind and the click handler reach the enclosing adapter for the store,
    * prepareOrderFields and columnCount.
    */
   public final class FilledOrderViewHolder extends RecyclerView.ViewHolder {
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
      /**
       * Built lazily on first getValue; the grid manager is requested only by the open-list
       * initializer, so neither exists until a row in this holder is first opened.
       */
      @NotNull
      private final Lazy gridLayoutManagerDelegate;
      @NotNull
      private final Lazy openListAdapterDelegate;
      @NotNull
      private final ViewGroup parent;

      public FilledOrderViewHolder(@NotNull ViewGroup parent) {
         super(LayoutInflater.from(parent.getContext()).inflate(R.layout.element_filled_order, parent, false));
         Intrinsics.checkNotNullParameter(parent, "parent");
         this.parent = parent;
         // All views are found here once; bind later calls setId on the text views and
         // secondaryContainer, so the cached fields stay the way to reach them.
         View view = this.itemView.findViewById(R.id.container);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.container)");
         this.container = (LinearLayout)view;
         view = this.itemView.findViewById(R.id.secondaryContainer);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.secondaryContainer)");
         this.secondaryContainer = (ConstraintLayout)view;
         view = this.itemView.findViewById(R.id.txtField0);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtField0)");
         this.field0Text = (TextView)view;
         view = this.itemView.findViewById(R.id.txtField1);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtField1)");
         this.field1Text = (TextView)view;
         view = this.itemView.findViewById(R.id.txtField2);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtField2)");
         this.field2Text = (TextView)view;
         view = this.itemView.findViewById(R.id.txtField3);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.txtField3)");
         this.field3Text = (TextView)view;
         view = this.itemView.findViewById(R.id.openList);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.openList)");
         this.openList = (RecyclerView)view;
         view = this.itemView.findViewById(R.id.layoutBox);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.layoutBox)");
         this.layoutBox = (LinearLayout)view;
         view = this.itemView.findViewById(R.id.swipeLayout);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.swipeLayout)");
         this.swipeLayout = (SwipeRevealLayout)view;
         view = this.itemView.findViewById(R.id.btnModify);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnModify)");
         this.modifyButton = view;
         view = this.itemView.findViewById(R.id.btnClose);
         Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.btnClose)");
         this.closeButton = view;
         this.gridLayoutManagerDelegate = LazyKt.lazy(new Function0() {
            @NotNull
            public final GridLayoutManager invoke() {
               // Built on the application context, with the adapter's columnCount as span count.
               return new GridLayoutManager(FilledOrderAdapter.FilledOrderViewHolder.this.getParent().getContext().getApplicationContext(), FilledOrderAdapter.this.columnCount);
            }
         });
         this.openListAdapterDelegate = LazyKt.lazy(new Function0() {
            @NotNull
            public final NestedItemsAdapter invoke() {
               // On first use the nested list gets fixed size, no animator, the grid manager and
               // this adapter, so later setItems calls only swap the cells.
               NestedItemsAdapter adapter = new NestedItemsAdapter();
               adapter.setNested(true);
               FilledOrderAdapter.FilledOrderViewHolder holder = FilledOrderAdapter.FilledOrderViewHolder.this;
               holder.getOpenList().setHasFixedSize(true);
               holder.getOpenList().setItemAnimator((RecyclerView.ItemAnimator)null);
               holder.getOpenList().setLayoutManager((RecyclerView.LayoutManager)holder.getGridLayoutManager());
               holder.getOpenList().setAdapter((RecyclerView.Adapter)adapter);
               return adapter;
            }
         });
      }

      private final GridLayoutManager getGridLayoutManager() {
         return (GridLayoutManager)this.gridLayoutManagerDelegate.getValue();
      }

      private final NestedItemsAdapter getOpenListAdapter() {
         return (NestedItemsAdapter)this.openListAdapterDelegate.getValue();
      }

      @NotNull
      public final RecyclerView getOpenList() {
         return this.openList;
      }

      @NotNull
      public final ViewGroup getParent() {
         return this.parent;
      }

      /**
       * Rewrites every summary field, id, color and listener, because a recycled holder still
       * carries the previous trade's values.
       */
      public final void bind(@NotNull Trade item) {
         Intrinsics.checkNotNullParameter(item, "item");
         FilledOrderAdapter adapter = FilledOrderAdapter.this;
         // Index i of getFilledTradeInfo feeds field i; index 1 is shown after the side text in
         // field1.
         InfoCell val1 = adapter.getPrepareOrderFields().getFilledTradeInfo(0, item);
         InfoCell c0 = adapter.getPrepareOrderFields().getFilledTradeInfo(1, item);
         InfoCell val2 = adapter.getPrepareOrderFields().getFilledTradeInfo(2, item);
         InfoCell val3 = adapter.getPrepareOrderFields().getFilledTradeInfo(3, item);
         // The Trade goes to createTradeSideInfo directly, with no cast.
         InfoCell opField = adapter.getPrepareOrderFields().createTradeSideInfo(item);
         this.field0Text.setText((CharSequence)val1.getText());
         // field1 text is the side text and cell 1's text joined with nothing between; its color
         // comes from cell 1, and setArrowText below then runs with the side cell's text and
         // color.
         this.field1Text.setText((CharSequence)(opField.getText() + c0.getText()));
         this.field2Text.setText((CharSequence)val2.getText());
         this.field3Text.setText((CharSequence)val3.getText());
         this.field0Text.setId(val1.getId());
         this.field1Text.setId(c0.getId());
         this.field2Text.setId(val2.getId());
         this.field3Text.setId(val3.getId());
         this.field0Text.setTextColor(val1.getColor());
         this.field1Text.setTextColor(c0.getColor());
         this.field2Text.setTextColor(val2.getColor());
         this.field3Text.setTextColor(val3.getColor());
         int arrowSize = this.parent.getContext().getResources().getDimensionPixelSize(R.dimen.list_market_operation_arrow_size);
         TextViewExtensionsKt.setArrowText(this.field1Text, opField.getText(), opField.getColor(), arrowSize);
         // The container takes the side cell's id, and the swipe buttons are hidden and dragging
         // locked on every bind so a recycled holder does not keep them.
         this.secondaryContainer.setId(opField.getId());
         this.closeButton.setVisibility(View.GONE);
         this.modifyButton.setVisibility(View.GONE);
         this.swipeLayout.setLockDrag(true);
         // Open rows refill the nested grid from this Trade; closed rows leave the nested list as
         // it was.
         if (adapter.getExpandedItems().isOpen(item.hashCode())) {
            NestedItemsAdapter openListAdapter = this.getOpenListAdapter();
            openListAdapter.setItems((List)adapter.getPrepareOrderFields().getFilledFullInfos(item, adapter.columnCount));
         }

         LinearLayout containerView = this.container;
         FilledOrderAdapter.FilledOrderViewHolder holder = this;
         // Captures this holder, the adapter and the Trade, and is replaced on each bind, so a tap
         // after recycling acts on the last bound trade.
         containerView.setOnClickListener((View.OnClickListener)(view -> onItemClicked(holder, adapter, item, view)));
      }

      private void onItemClicked(FilledOrderAdapter.FilledOrderViewHolder holder, FilledOrderAdapter adapter, Trade item, View it) {
         Intrinsics.checkNotNullParameter(adapter, "this$0");
         Intrinsics.checkNotNullParameter(item, "$item");
         Intrinsics.checkNotNullParameter(holder, "this$1");
         // Toggling first means the load below runs only when the tap opens the row: closed, tap,
         // open, load; open, tap, closed, no load and the old cells stay.
         adapter.getExpandedItems().toggle(item.hashCode());
         if (adapter.getExpandedItems().isOpen(item.hashCode())) {
            NestedItemsAdapter openListAdapter = holder.getOpenListAdapter();
            openListAdapter.setItems((List)adapter.getPrepareOrderFields().getFilledFullInfos(item, adapter.columnCount));
         }

         // Fires after the state change in both directions, with the raw Trade rather than a
         // wrapper.
         adapter.getOnItemClick().invoke(new Pair<>(0, item));
      }

      @NotNull
      public final LinearLayout getContainer() {
         return this.container;
      }
   }
}
