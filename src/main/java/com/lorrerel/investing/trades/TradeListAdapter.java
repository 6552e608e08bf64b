/*
 * Lists open trades in the same OrderBinding row layout used for orders, filling the views from
 * cells that TradeCellFactory creates for each TradeField. A tap on the row body or the info
 * button first closes the row's swipe layout, keyed by the trade's hashCode in a shared
 * single-open SwipeBinderHelper. It then reports a Pair of action code and trade; no cancel-button
 * listener is set. Two mutable adapter fields, showDivider and selectedPosition, are read when a
 * row binds and together decide which row hides its bottom divider. After changing them, callers
 * need the affected rows to rebind before the change shows.
 */
package com.lorrerel.investing.trades;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorrerel.core.symbolinfo.TradeCellFactory;
import com.lorrerel.core.symbolinfo.TradeField;
import com.lorrerel.profinanceapi.trading.Trade;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.OrderSwipeBinder;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;

import java.util.List;

public final class TradeListAdapter extends OrderSwipeBinder implements AdapterDelegate {

    private final Context context;

    /**
     * Receives the pair of action code and trade: 0 for the row body, 1 for the info button.
     */
    private final Function1<Pair<Integer, ? extends Object>, Unit> onItemClick;

    /**
     * One swipe helper serves every row. Single-open mode is set in the constructor.
     */
    private final SwipeBinderHelper swipeState;

    private final TradeCellFactory tradeInfoMaker;
    /**
     * Enables hiding one row's divider. It starts false, so every row shows its divider until a
     * caller sets it.
     */
    private boolean showDivider;
    /**
     * Reference position for the divider rule. It starts at 0, whose target row -2 matches no
     * adapter position.
     */
    private int selectedPosition;

    public TradeListAdapter(Context context, TradeCellFactory tradeInfoMaker, Function1<? super Pair<Integer, ? extends Object>, Unit> onItemClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tradeInfoMaker, "tradeInfoMaker");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.context = context;
        this.tradeInfoMaker = tradeInfoMaker;
        this.onItemClick = (Function1<Pair<Integer, ? extends Object>, Unit>) (Function1) onItemClick;
        this.swipeState = new SwipeBinderHelper();
        this.swipeState.setSingleOpen(true);
    }

    public final TradeCellFactory getTradeInfoMaker() {
        return this.tradeInfoMaker;
    }

    public final boolean getShowDivider() {
        return this.showDivider;
    }

    /**
     * The new value is only stored; rows pick it up the next time they bind.
     */
    public final void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        OrderBinding inflate = OrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        final TradeViewHolder tradeViewHolder = new TradeViewHolder(inflate);
        // Listeners are set once per holder and read getTrade at tap time, so they act on the
        // trade from the latest full or payload bind. Before any bind, getTrade throws.
        tradeViewHolder.getBinding().container.setOnClickListener(view -> {
            // Uses the same hash key as bindLayout, so the row's swipe layout is closed before the
            // callback runs.
            this.swipeState.close(String.valueOf(tradeViewHolder.getTrade().hashCode()));
            this.onItemClick.invoke(TuplesKt.to(0, tradeViewHolder.getTrade()));
        });
        tradeViewHolder.getBinding().infoButton.setOnClickListener(view -> {
            this.swipeState.close(String.valueOf(tradeViewHolder.getTrade().hashCode()));
            this.onItemClick.invoke(TuplesKt.to(1, tradeViewHolder.getTrade()));
        });
        return tradeViewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewRecycled(this, holder);
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TradeViewHolder tradeViewHolder = (TradeViewHolder) holder;
        tradeViewHolder.bindTrade((Trade) item);
        // Associates this row's swipe layout with the trade's hash key in the shared helper.
        this.swipeState.bindLayout(tradeViewHolder.getBinding().swipeLayout, String.valueOf(item.hashCode()));
    }

    /**
     * A payload update refreshes the held trade, the swipe binding, quantity, NET_PL and the divider.
     * Symbol, logo, description and order type keep their last bound values.
     */
    @Override
    public void bind(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        TradeViewHolder tradeViewHolder = (TradeViewHolder) holder;
        // Stores the new trade first, so later taps report it and the swipe key registered below
        // matches it.
        tradeViewHolder.setTrade((Trade) item);
        tradeViewHolder.bindQuantityAndPrice((Trade) item);
        this.swipeState.bindLayout(tradeViewHolder.getBinding().swipeLayout, String.valueOf(item.hashCode()));
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.DefaultImpls.onViewDetached(this, holder);
    }

    public final class TradeViewHolder extends RecyclerView.ViewHolder {

        private final OrderBinding binding;
        /**
         * Set by bindTrade and by the payload bind, and read by the tap listeners.
         */
        public Trade trade;

        public TradeViewHolder(OrderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final OrderBinding getBinding() {
            return this.binding;
        }

        /**
         * Throws UninitializedPropertyAccessException until a trade has been stored.
         */
        public final Trade getTrade() {
            Trade trade = this.trade;
            if (trade != null) {
                return trade;
            }
            Intrinsics.throwUninitializedPropertyAccessException("trade");
            return null;
        }

        public final void setTrade(Trade trade) {
            Intrinsics.checkNotNullParameter(trade, "<set-?>");
            this.trade = trade;
        }

        public final void bindTrade(Trade item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setTrade(item);
            // Null cells leave their views untouched, so a recycled row can keep the previous
            // trade's text for that field.
            InfoCell createCell = getTradeInfoMaker().createCell(TradeField.FULL_SYMBOL_NAME, item);
            if (createCell != null) {
                this.binding.symbolName.setText((CharSequence) createCell.getText());
                this.binding.symbolName.setId(createCell.getId());
                ImageView imageView = this.binding.logo;
                Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgLogo");
                // The logo is loaded from the trade's instrument, and only when a symbol-name cell
                // exists.
                SymbolLogoKt.loadSymbolLogo(imageView, item.getInstrument());
            }
            InfoCell createCell2 = getTradeInfoMaker().createCell(TradeField.ORDER_TYPE, item);
            if (createCell2 != null) {
                this.binding.orderType.setText((CharSequence) createCell2.getText());
                this.binding.orderType.setId(createCell2.getId());
                this.binding.orderType.setTextColor(createCell2.getColor());
            }
            InfoCell createCell3 = getTradeInfoMaker().createCell(TradeField.DESCRIPTION, item);
            if (createCell3 != null) {
                this.binding.symbolDescription.setText((CharSequence) createCell3.getText());
                this.binding.symbolDescription.setId(createCell3.getId());
            }
            // Quantity, net profit and loss, and the divider are shared with the payload path.
            bindQuantityAndPrice(item);
        }

        public final void bindQuantityAndPrice(Trade item) {
            Intrinsics.checkNotNullParameter(item, "item");
            InfoCell createCell = getTradeInfoMaker().createCell(TradeField.SIDE_QUANTITY, item);
            if (createCell != null) {
                this.binding.quantity.setText((CharSequence) createCell.getText());
                this.binding.quantity.setId(createCell.getId());
                this.binding.quantity.setTextColor(createCell.getColor());
            }
            // The NET_PL cell fills the view named profit, including its text color.
            InfoCell createCell2 = getTradeInfoMaker().createCell(TradeField.NET_PL, item);
            if (createCell2 != null) {
                this.binding.profit.setText((CharSequence) createCell2.getText());
                this.binding.profit.setId(createCell2.getId());
                this.binding.profit.setTextColor(createCell2.getColor());
            }
            // For example, selectedPosition 5 hides the
            // divider of the row where g() returns 3.
            View view = this.binding.bottomDivider;
            // When showDivider is false, every row keeps its divider whatever selectedPosition
            // holds. getAdapterPosition is read at bind time, so a row that moves without
            // rebinding keeps its old visibility.
            Intrinsics.checkNotNullExpressionValue(view, "binding.bottomDivider");
            // divider is gone on the row at selectedPosition - 2 while the flag is set
            view.setVisibility((getSelectedPosition() - 2 == getAdapterPosition() && getShowDivider()) ? View.GONE : View.VISIBLE);
        }
    }
}
