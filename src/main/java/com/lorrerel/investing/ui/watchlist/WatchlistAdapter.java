/*
 * Binds SymbolInfo rows into swipeable watchlist cells and reports taps to a callback. Each cell's
 * text, id and colour come from a SymbolCellFactory, using the first three dataItems columns plus
 * a description cell. A full bind fills every field, while a bind whose first payload is 0 redraws
 * only the two quote cells and the delay button. Taps on the container, the remove button and the
 * option master button all go to onPress with the tapped view's id, and then that row's swipe
 * layout is closed.
 */
package com.lorrerel.investing.ui.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.SymbolCellFactory;
import com.lorrerel.core.symbolinfo.SymbolColumn;
import com.lorrerel.binding.WatchlistItemBinding;
import com.lorrerel.investing.customView.InvestingAlertButton;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;

public final class WatchlistAdapter extends RecyclerView.Adapter<WatchlistAdapter.ViewHolder> {

    public static final Companion Companion = new Companion(null);
    /**
     * Builds an InfoRow with id, text and colour for a column and a symbol; every text cell is
     * filled from it.
     */
    private final SymbolCellFactory infoMaker;
    /**
     * Column order for the cells: index 0 fills item0Text, 1 fills item1Text and 2 fills
     * item2Text, so it needs at least three entries or binding throws IndexOutOfBoundsException.
     */
    private final List<SymbolColumn> dataItems;
    /**
     * Receives the clicked view's id and the row's item; the fragment branches on that id.
     */
    private final Function2<Integer, SymbolInfo, Unit> onPress;
    private final SwipeBinderHelper swipeHelper;
    /**
     * Owned by the adapter; setItems copies entries into it, so later changes to the caller's list
     * do not reach the rows.
     */
    private final List<SymbolInfo> items;

    public WatchlistAdapter(SymbolCellFactory watchlistInfoMaker, List<SymbolColumn> dataItems, Function2<? super Integer, ? super SymbolInfo, Unit> onPress) {
        super();
        this.infoMaker = watchlistInfoMaker;
        this.dataItems = dataItems;
        this.onPress = (Function2<Integer, SymbolInfo, Unit>) onPress;
        SwipeBinderHelper binderHelper = new SwipeBinderHelper();
        // Set before any row binds; rows are registered in onBindViewHolder and closed after each
        // button tap, in both cases by String.valueOf(item.hashCode()).
        binderHelper.setOpenOnlyOne(true);
        this.swipeHelper = binderHelper;
        this.items = new ArrayList<>();
    }

    /**
     * Reads the symbol's delay for QUOTE_LEVEL1 and QUOTE_LEVEL3 at tap time rather than bind
     * time, then shows it as a hint on the tapped button; a delay of 15, for example, is put into
     * the integer slot of delay_string_pattern.
     */
    private static final void onDelayClick(ViewHolder holder, View view) {
        int delay = ServerApi.Instance.getExecutor().getDelayInfo().getDelay(holder.getItem().getSymbolId(), QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3);
        String text = String.format(ResourceStrings.instance.getString(R.string.delay_string_pattern), Integer.valueOf(delay));
        ViewExtensions.showHint$default(view, text, null, 2, null);
    }

    /**
     * Stores the item first, because the click handlers read it back through getItem, then fills
     * the first column, the description, the quote fields, the logo and the option master button.
     */
    private void bindItem(ViewHolder holder, SymbolInfo item) {
        holder.setItem(item);
        InfoRow info = this.infoMaker.createCell(this.dataItems.get(0), item);
        holder.getBinding().item0Text.setId(info.getId());
        holder.getBinding().item0Text.setText((CharSequence) info.getText());
        InfoRow desc = this.infoMaker.createCell(SymbolColumn.DESCRIPTION, item);
        InvestingTextView description = holder.getBinding().symbolDescriptionText;
        // An empty description is set to GONE, so the row collapses instead of keeping a blank
        // line.
        description.setVisibility(((CharSequence) desc.getText()).length() > 0 ? View.VISIBLE : View.GONE);
        holder.getBinding().symbolDescriptionText.setText((CharSequence) desc.getText());
        this.bindQuoteFields(holder, item);
        ImageView logo = holder.getBinding().logo;
        SymbolLogoKt.loadSymbolLogo(logo, item);
        InvestingAlertButton optionMasterButton = holder.getBinding().swipeOptionMasterButton;
        Account account = ServerApi.Instance.getExecutor().getCache().getCurrentAccount();
        AccountSettings rules;
        boolean optionMasterEnabled;
        // A missing current account and missing rules both count as option master disabled.
        if (account != null && (rules = account.getRules()) != null) {
            optionMasterEnabled = rules.isOptionMasterEnabled();
        } else {
            optionMasterEnabled = false;
        }
        // Visible only when option master is enabled and the instrument has at least one option
        // series; enabled rules with an empty series list still hide it.
        optionMasterButton.setVisibility(optionMasterEnabled && !item.getInstrument().getOptionSeries().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the holder's current item at click time, so a recycled holder reports the item it
     * shows now; after onPress runs, the row closes under the same key that onBindViewHolder
     * registered.
     */
    private static final void onContainerClick(WatchlistAdapter adapter, ViewHolder holder, View view) {
        Function2<Integer, SymbolInfo, Unit> pressHandler = adapter.onPress;
        int viewId = view.getId();
        SymbolInfo item = holder.getItem();
        pressHandler.invoke(viewId, item);
        SwipeBinderHelper swipeHelper = adapter.swipeHelper;
        String itemKey = String.valueOf(holder.getItem().hashCode());
        swipeHelper.close(itemKey);
    }

    /**
     * Shared by the full bind and the payload-0 bind; it also takes the text colour from each
     * InfoRow, and the delay button appears only for a positive delay, so 0 or less hides it.
     */
    private void bindQuoteFields(ViewHolder holder, SymbolInfo item) {
        int delay = ServerApi.Instance.getExecutor().getDelayInfo().getDelay(item.getSymbolId(), QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3);
        ImageButton btnDelay = holder.getBinding().delayButton;
        btnDelay.setVisibility(delay > 0 ? View.VISIBLE : View.GONE);
        InfoRow bid = this.infoMaker.createCell(this.dataItems.get(1), item);
        holder.getBinding().item1Text.setId(bid.getId());
        holder.getBinding().item1Text.setText((CharSequence) bid.getText());
        holder.getBinding().item1Text.setTextColor(bid.getTextColor());
        InfoRow ask = this.infoMaker.createCell(this.dataItems.get(2), item);
        holder.getBinding().item2Text.setId(ask.getId());
        holder.getBinding().item2Text.setText((CharSequence) ask.getText());
        holder.getBinding().item2Text.setTextColor(ask.getTextColor());
    }

    /**
     * Same flow as onContainerClick, with the remove button's id.
     */
    private static final void onRemoveClick(WatchlistAdapter adapter, ViewHolder holder, View view) {
        Function2<Integer, SymbolInfo, Unit> pressHandler = adapter.onPress;
        int viewId = view.getId();
        SymbolInfo item = holder.getItem();
        pressHandler.invoke(viewId, item);
        SwipeBinderHelper swipeHelper = adapter.swipeHelper;
        String itemKey = String.valueOf(holder.getItem().hashCode());
        swipeHelper.close(itemKey);
    }

    /**
     * Same flow as onContainerClick, with the option master button's id.
     */
    private static final void onOptionClick(WatchlistAdapter adapter, ViewHolder holder, View view) {
        Function2<Integer, SymbolInfo, Unit> pressHandler = adapter.onPress;
        int viewId = view.getId();
        SymbolInfo item = holder.getItem();
        pressHandler.invoke(viewId, item);
        SwipeBinderHelper swipeHelper = adapter.swipeHelper;
        String itemKey = String.valueOf(holder.getItem().hashCode());
        swipeHelper.close(itemKey);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        WatchlistItemBinding binding = WatchlistItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder holder = new ViewHolder(binding);
        // Listeners are set once per holder and look up the item through the holder when clicked,
        // so they stay correct after the holder is rebound.
        holder.getBinding().container.setOnClickListener(view -> onContainerClick(this, holder, view));
        holder.getBinding().swipeRemoveButton.setOnClickListener(view -> onRemoveClick(this, holder, view));
        holder.getBinding().swipeOptionMasterButton.setOnClickListener(view -> onOptionClick(this, holder, view));
        holder.getBinding().delayButton.setOnClickListener(view -> onDelayClick(holder, view));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindItem(holder, this.items.get(position));
        SwipeBinderHelper swipeHelper = this.swipeHelper;
        SwipeRevealLayout swipeLayout = holder.getBinding().swipeLayout;
        // Registers this row's swipe layout under the item's hash-code key, the key the click
        // handlers pass to close.
        swipeHelper.bind(swipeLayout, String.valueOf(this.items.get(position).hashCode()));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked: a non-empty list whose first entry is not 0 leaves
        // the row as it is, and an empty list falls back to a full bind.
        if (!payloads.isEmpty()) {
            // payload 0 refreshes only the quote columns
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                // Matches the Integer 0 that WatchlistFragment.showItemsQuick passes to
                // notifyAllRangeChanged.
                this.bindQuoteFields(holder, this.items.get(position));
            }
        } else {
            this.onBindViewHolder(holder, position);
        }

    }

    /**
     * Only swaps the backing list and makes no notify call, so the caller has to refresh the
     * RecyclerView afterwards.
     */
    public final void setItems(List<SymbolInfo> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment enables stable ids, so this hashCode, widened to long, is the row id; items
        // with equal hash codes get the same id, just as they share a swipe key.
        return (long) this.items.get(position).hashCode();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindItem and null until the holder's first bind.
         */
        public SymbolInfo item;
        private final WatchlistItemBinding binding;

        public ViewHolder(WatchlistItemBinding binding) {
            super((View) binding.getRoot());
            this.binding = binding;
        }

        public final WatchlistItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Throws UninitializedPropertyAccessException instead of returning null when no item has
         * been bound yet, so the return after the throw is never reached.
         */
        public final SymbolInfo getItem() {
            SymbolInfo item = this.item;
            if (item != null) {
                return item;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        public final void setItem(SymbolInfo item) {
            this.item = item;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
