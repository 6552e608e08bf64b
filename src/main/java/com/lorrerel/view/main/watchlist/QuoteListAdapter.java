package com.lorrerel.view.main.watchlist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.QuoteItem;
import com.lorrerel.core.symbolinfo.WatchlistInfoProvider;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.view.symbols.adapter.SymbolListAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The watchlist screen's quote rows (WatchlistFragment): one SymbolListAdapter row per symbol of
 * the selected list, built by WatchlistInfoProvider from the symbol's current quote. The list is
 * the presenter's own, handed in by setItems, so rows follow its order; itemController wires the
 * row callbacks and the single-row inserts and removals.
 */
public final class QuoteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final WatchlistInfoProvider infoProvider;
    private List<SymbolInfo> items;
    private final SymbolListAdapter rows = new SymbolListAdapter();
    private final ItemController itemController = new ItemController();
    private int sortMode;

    public QuoteListAdapter(WatchlistInfoProvider infoProvider, List<SymbolInfo> items) {
        this.infoProvider = infoProvider;
        this.items = items;
    }

    public ItemController getItemController() {
        return this.itemController;
    }

    public void setItems(List<SymbolInfo> items) {
        this.items = items;
    }

    /** The rows are already in the presenter's sorted order; a new mode rebinds them all. */
    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
        notifyDataSetChanged();
    }

    public int getSortMode() {
        return this.sortMode;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return this.items.get(position).getSymbolId().hashCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.rows.onCreateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.rows.onBindViewHolder(holder, this.infoProvider.buildWatchlistInfo(this.items.get(position)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            this.rows.onBindViewHolder(holder, this.infoProvider.buildWatchlistInfo(this.items.get(position)), payloads);
        }
    }

    public final class ItemController {
        public void onItemClick(Function1<? super QuoteItem, Unit> action) {
            rows.setOnItemClick(action);
        }

        public void onItemAction(Function1<? super Pair<Integer, QuoteItem>, Unit> action) {
            rows.setOnActionSelected(action);
        }

        public void onItemEvent(Function1<? super Pair<? extends SymbolInfo, InfoRow>, Unit> action) {
            rows.setOnLevelSelected(action);
        }

        /** The symbol is already in the presenter's list at its sorted place; its row is inserted there. */
        public void addItem(SymbolInfo item) {
            int index = items.indexOf(item);
            if (index < 0) {
                items = new ArrayList<>(items);
                items.add(item);
                index = items.size() - 1;
            }
            notifyItemInserted(index);
        }

        /** Drops the row's highlight; the presenter has already taken the symbol out of its list. */
        public void removeItem(SymbolInfo removedSymbolInfo, int index) {
            rows.removeSymbol(removedSymbolInfo, index);
            items.remove(removedSymbolInfo);
        }
    }
}
