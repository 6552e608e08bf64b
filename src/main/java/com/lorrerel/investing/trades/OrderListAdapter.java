/*
 * Lists trading orders as swipeable rows built from OrderBinding, filling each text view from a
 * cell that OrderRowFactory builds for one OrderField. A shared SwipeBinderHelper in single-open
 * mode tracks each row's swipe layout under a key made from the order's hashCode, and every tap
 * closes that row before reporting. Taps reach the caller as a Pair of an action code and the
 * order: 0 for the row body, 1 for the info button, 2 for the cancel button. A full bind stores
 * the order, fills every field and registers the swipe layout. A payload bind refreshes only
 * quantity, price and the cancel button.
 */
package com.lorrerel.investing.trades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.OrderBinding;
import com.lorrerel.core.symbol.cells.InfoCell;
import com.lorrerel.core.symbolinfo.OrderField;
import com.lorrerel.core.symbolinfo.OrderRowFactory;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.OrderSwipeBinder;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;

import java.util.List;

public final class OrderListAdapter extends OrderSwipeBinder implements AdapterDelegate {

    private final Context context;

    private final OrderRowFactory orderInfoMaker;

    /**
     * Caller callback that receives the pair of action code and order. The code values are fixed
     * in onCreateViewHolder.
     */
    private final Function1<Pair<Integer, ? extends Object>, Unit> onItemClick;

    /**
     * Swipe state shared by every row. Single-open mode is set here in the constructor, before any
     * row binds.
     */
    private final SwipeBinderHelper swipeState;

    public OrderListAdapter(Context context, OrderRowFactory orderInfoMaker, Function1<? super Pair<Integer, ? extends Object>, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(orderInfoMaker, "orderInfoMaker");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.context = context;
        this.orderInfoMaker = orderInfoMaker;
        this.onItemClick = (Function1<Pair<Integer, ? extends Object>, Unit>) (Function1) onItemClick;
        this.swipeState = new SwipeBinderHelper();
        this.swipeState.setSingleOpen(true);
    }

    public final OrderRowFactory getOrderInfoMaker() {
        return this.orderInfoMaker;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        OrderBinding inflate = OrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        final OrderViewHolder orderViewHolder = new OrderViewHolder(inflate);
        // Listeners are installed once per holder and read getOrder at tap time, so they act on
        // the last fully bound order. A tap before bindOrder would throw.
        orderViewHolder.getBinding().container.setOnClickListener(view -> {
            // The key must match the one given to bindLayout in bind, which is String.valueOf of
            // the order's hashCode. Orders with equal hash codes share one swipe key.
            this.swipeState.close(String.valueOf(orderViewHolder.getOrder().hashCode()));
            // Code 0 marks a tap on the row body.
            this.onItemClick.invoke(TuplesKt.to(0, orderViewHolder.getOrder()));
        });
        orderViewHolder.getBinding().cancelButton.setOnClickListener(view -> {
            this.swipeState.close(String.valueOf(orderViewHolder.getOrder().hashCode()));
            // Code 2 marks the cancel button.
            this.onItemClick.invoke(TuplesKt.to(2, orderViewHolder.getOrder()));
        });
        orderViewHolder.getBinding().infoButton.setOnClickListener(view -> {
            this.swipeState.close(String.valueOf(orderViewHolder.getOrder().hashCode()));
            // Code 1 marks the info button.
            this.onItemClick.invoke(TuplesKt.to(1, orderViewHolder.getOrder()));
        });
        return orderViewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        orderViewHolder.bindOrder((Order) item);
        // Associates the row's swipe layout with this order's hash key in the shared helper.
        this.swipeState.bindLayout(orderViewHolder.getBinding().swipeLayout, String.valueOf(item.hashCode()));
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // A payload update only reruns the quantity, price and cancel-button binding. The stored
        // order and the swipe registration stay as they were at the last full bind, so taps still
        // report that order.
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((OrderViewHolder) holder).bindQuantityAndPrice((Order) item);
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class OrderViewHolder extends RecyclerView.ViewHolder {

        private final OrderBinding binding;
        /**
         * Set by bindOrder and read by the tap listeners.
         */
        public Order order;

        public OrderViewHolder(OrderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final OrderBinding getBinding() {
            return this.binding;
        }

        /**
         * Throws UninitializedPropertyAccessException until bindOrder has stored an order.
         */
        public final Order getOrder() {
            Order order = this.order;
            if (order != null) {
                return order;
            }
            Intrinsics.throwUninitializedPropertyAccessException("order");
            return null;
        }

        public final void setOrder(Order order) {
            Intrinsics.checkNotNullParameter(order, "<set-?>");
            this.order = order;
        }

        public final void bindOrder(Order item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setOrder(item);
            // A cell may be null. In that case its view keeps the text and id it already had,
            // which may come from a recycled row.
            InfoCell buildRow = getOrderInfoMaker().buildRow(OrderField.FULL_SYMBOL_NAME, item);
            if (buildRow != null) {
                this.binding.symbolName.setText((CharSequence) buildRow.getText());
                this.binding.symbolName.setId(buildRow.getId());
                ImageView imageView = this.binding.logo;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgLogo");
                // The logo is loaded from the order's market info, and only when a symbol-name
                // cell exists.
                SymbolLogoKt.loadSymbolLogo(imageView, item.getMarketInfo());
            }
            InfoCell buildRow2 = getOrderInfoMaker().buildRow(OrderField.DESCRIPTION, item);
            if (buildRow2 != null) {
                this.binding.symbolDescription.setText((CharSequence) buildRow2.getText());
                this.binding.symbolDescription.setId(buildRow2.getId());
            }
            InfoCell buildRow3 = getOrderInfoMaker().buildRow(OrderField.ORDER_TYPE, item);
            if (buildRow3 != null) {
                this.binding.orderType.setText((CharSequence) buildRow3.getText());
                this.binding.orderType.setId(buildRow3.getId());
                this.binding.orderType.setTextColor(buildRow3.getColor());
            }
            // Ends with the same fields the payload path refreshes, so both paths share one
            // implementation.
            bindQuantityAndPrice(item);
        }

        public final void bindQuantityAndPrice(Order item) {
            Intrinsics.checkNotNullParameter(item, "item");
            InfoCell buildRow = getOrderInfoMaker().buildRow(OrderField.SIDE_QUANTITY, item);
            if (buildRow != null) {
                this.binding.quantity.setText((CharSequence) buildRow.getText());
                this.binding.quantity.setId(buildRow.getId());
                this.binding.quantity.setTextColor(buildRow.getColor());
            }
            // The PRICE cell fills the view named profit, including its text color.
            InfoCell buildRow2 = getOrderInfoMaker().buildRow(OrderField.PRICE, item);
            if (buildRow2 != null) {
                this.binding.profit.setText((CharSequence) buildRow2.getText());
                this.binding.profit.setId(buildRow2.getId());
                this.binding.profit.setTextColor(buildRow2.getColor());
            }
            OrderListAdapter orderListAdapter = OrderListAdapter.this;
            InvestingAlertButton investingAlertButton = this.binding.cancelButton;
            Intrinsics.checkNotNullExpressionValue(investingAlertButton, "binding.btnSwipeCancel");
            // The cancel button and the order go to bindOrderVisibility, inherited from
            // OrderSwipeBinder. This runs on both full and payload binds.
            orderListAdapter.bindOrderVisibility(investingAlertButton, item);
        }
    }
}
