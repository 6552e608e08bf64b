package com.lorrerel.investing.ui.algorithm;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.investing.watchlist.CompactWatchlistAdapter;
import com.lorrerel.investing.watchlist.ThreeColumnWatchlistAdapter;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The algorithm screen's instrument rows. Each row is the item's instrument, drawn by the investing
 * watchlist row with as many value columns as the screen shows: three columns or more use the
 * three-column row, fewer the two-column one. A row tap reports 0 and the watchlist button 1
 * through onPress; canUpdate is false while a row is swiped.
 */
public final class InstrumentListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final AdapterDelegate delegate;
    private final List<AlgorithmItem> items = new ArrayList<>();

    /** The rows inflate from their parent's context, so the context is not kept. */
    public InstrumentListAdapter(InfoMakerRouter infoMakerRouter, List<? extends InstrumentColumn> columns, Set<SymbolInfo> watchlist,
                                 Function2<? super Integer, ? super Instrument, Unit> onPress, Context context, Function1<? super Boolean, Unit> canUpdate) {
        Intrinsics.checkNotNullParameter(columns, "columns");
        SwipeBinderHelper swipeHelper = new SwipeBinderHelper();
        // One row's swipe menu open at a time.
        swipeHelper.setOpenOnlyOne(true);
        this.delegate = columns.size() >= 3
                ? new ThreeColumnWatchlistAdapter(infoMakerRouter, columns, swipeHelper, watchlist, onPress, canUpdate)
                : new CompactWatchlistAdapter(infoMakerRouter, columns, swipeHelper, watchlist, onPress, canUpdate);
    }

    /**
     * Shows the items. Animated, the rows fall in; a forced or resized update rebinds every row,
     * otherwise the rows that stay in place take their new quotes.
     */
    public final void setItems(RecyclerView list, List<AlgorithmItem> newItems, boolean animated, boolean forceUpdate) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        boolean sameCount = this.items.size() == newItems.size();
        this.items.clear();
        this.items.addAll(newItems);
        if (animated) {
            list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(list.getContext(), R.anim.layout_animation_fall_down));
            notifyDataSetChanged();
            list.scheduleLayoutAnimation();
        } else if (forceUpdate || !sameCount) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeChanged(0, this.items.size(), 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.delegate.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.delegate.onBindViewHolder(holder, this.items.get(position).getAlgorithmInfo());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        this.delegate.onBindViewHolder(holder, this.items.get(position).getAlgorithmInfo(), payloads);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /** A row keeps its id while its instrument stays, whether or not it is in the watchlist. */
    @Override
    public long getItemId(int position) {
        return this.items.get(position).getAlgorithmInfo().hashCode();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.delegate.onViewDetachedFromWindow(holder);
    }
}
