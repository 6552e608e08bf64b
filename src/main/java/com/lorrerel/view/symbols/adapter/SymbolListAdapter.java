/*
 * Binds symbol rows (QuoteItem) into a RecyclerView. Each row has a swipe-revealed action bar and
 * a two-column inner grid made from the item's last rows. onCreateViewHolder attaches button
 * listeners once per holder; they read the holder's current item when clicked and report it
 * through three replaceable callbacks, which start as no-op handlers. A full bind sets texts, logo
 * and button visibility from the item and the active account, then registers the row with the
 * swipe helper and the highlighter under keys taken from the symbol's hashCode. A bind with
 * payloads refreshes only the delay button and the inner rows, and clearHighlight and removeSymbol
 * drop per-symbol state by the same keys.
 */
package com.lorrerel.view.symbols.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;

import com.lorrerel.binding.SymbolItemBinding;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.QuoteItem;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.utils.TradeUtils;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.SelectedSwipeState;
import com.lorrerel.utils.extension.RecyclerViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.view.main.watchlist.InnerItemsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class SymbolListAdapter implements AdapterDelegate {
    public static final Companion Companion = new Companion(null);

    /**
     * Per-symbol swipe state keyed by String.valueOf(symbol.hashCode()). onBindViewHolder, the
     * action click handlers and removeSymbol must all build this key the same way, or they will
     * address different entries.
     */
    private final SwipeBinderHelper swipeHelper = new SwipeBinderHelper();
    /**
     * Per-symbol highlight state keyed by the plain int symbol.hashCode(); clearHighlight and
     * removeSymbol pass that same int.
     */
    private final SelectedSwipeState highlighter = new SelectedSwipeState();
    /**
     * Called with the bound item when the row body is clicked.
     */
    private Function1<? super QuoteItem, Unit> onItemClick;
    // action code paired with the item: 1 option master, 2 market depth, 3 order entry, 4 remove
    private Function1<? super Pair<Integer, QuoteItem>, Unit> onActionSelected;
    /**
     * Called with the symbol and the InfoRow chosen in a row's inner grid; InnerLevelClick
     * forwards those taps here.
     */
    private Function1<? super Pair<? extends SymbolInfo, InfoRow>, Unit> onLevelSelected;

    /**
     * All three callbacks start as shared no-op handlers and the setters reject null, so the
     * fields never hold null. Both helpers are switched to single mode before any row binds to
     * them.
     */
    public SymbolListAdapter() {
        this.onItemClick = NoOpItemHandler.INSTANCE;
        this.onActionSelected = NoOpActionHandler.INSTANCE;
        this.onLevelSelected = NoOpLevelHandler.INSTANCE;
        this.highlighter.setSingleSelection(true);
        this.swipeHelper.setSingleOpen(true);
    }

    /**
     * Static accessor the action click handlers use to close a symbol's swipe layout after
     * reporting an action.
     */
    public static final SwipeBinderHelper getSwipeHelper(SymbolListAdapter adapter) {
        return adapter.swipeHelper;
    }

    /**
     * Listener body for the delay button. It looks up the current item's quote delay between level
     * 1 and level 3, formats that number into the delay string pattern, and shows the result as a
     * tooltip on the clicked view. For example, a delay of 15 becomes the single format argument
     * 15. The item is read at click time, so the tooltip always matches the symbol the holder now
     * shows.
     */
    private static final void showDelay(SymbolViewHolder viewHolder, View it) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        int delay = ServerApi.Instance.getExecutor().getDelayInfo().getDelay(
                viewHolder.getItem().getSymbol().getQuoteKey(),
                QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3
        );
        Intrinsics.checkNotNullExpressionValue(it, "it");
        Object[] objArr = {Integer.valueOf(delay)};
        String format = String.format(ResourceStrings.instance.getString(R.string.delay_string_pattern), Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        ViewExtensions.showTooltip$default(it, format, null, 2, null);
    }

    /**
     * Runs once per new holder, so listeners are attached here instead of on every bind. Every
     * handler reads holder.getItem() when clicked, which means a click before the holder's first
     * bind would throw the uninitialized-property exception from getItem.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SymbolItemBinding binding = SymbolItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
        SymbolViewHolder holder = new SymbolViewHolder(binding);
        View customAlertButton = holder.getBinding().btnOptionMaster;
        Intrinsics.checkNotNullExpressionValue(customAlertButton, "this.binding.btnOptionMaster");
        ViewExtensions.setClickListener(customAlertButton, new OptionMasterClick(holder));
        View customAlertButton2 = holder.getBinding().btnRemove;
        Intrinsics.checkNotNullExpressionValue(customAlertButton2, "this.binding.btnRemove");
        ViewExtensions.setClickListener(customAlertButton2, new RemoveClick(holder));
        CustomAlertButton customAlertButton3 = holder.getBinding().btnOrderEntry;
        Intrinsics.checkNotNullExpressionValue(customAlertButton3, "this.binding.btnOrderEntry");
        ViewExtensions.setClickListener(customAlertButton3, new OrderEntryClick(holder));
        View customAlertButton4 = holder.getBinding().btnMarketDepth;
        Intrinsics.checkNotNullExpressionValue(customAlertButton4, "this.binding.btnMarketDepth");
        ViewExtensions.setClickListener(customAlertButton4, new MarketDepthClick(holder));
        ConstraintLayout constraintLayout = holder.getBinding().container;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "this.binding.container");
        ViewExtensions.setClickListener(constraintLayout, new ContainerClick(holder));
        // The delay button uses a plain OnClickListener; the other views go through
        // ViewExtensions.setClickListener with a Function1.
        holder.getBinding().btnDelay.setOnClickListener((View.OnClickListener) (view) -> showDelay(holder, view));
        return holder;
    }

    /**
     * Reports action code 1 with the item, then closes that symbol's swipe layout using the same
     * string key as onBindViewHolder.
     */
    private final class OptionMasterClick extends Lambda implements Function1 {
        private final SymbolViewHolder holder;

        OptionMasterClick(SymbolViewHolder holder) {
            super(1);
            this.holder = holder;
        }

        public final void handle(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            getOnActionSelected().invoke(new Pair<>(1, holder.getItem()));
            getSwipeHelper(SymbolListAdapter.this).close(String.valueOf(holder.getItem().getSymbol().hashCode()));
        }

        @Override
        public Object invoke(Object p1) {
            handle((View) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reports action code 4 but, unlike the other action buttons, does not close the swipe layout.
     * removeSymbol is where the symbol's swipe and highlight entries are dropped.
     */
    private final class RemoveClick extends Lambda implements Function1 {
        private final SymbolViewHolder holder;

        RemoveClick(SymbolViewHolder holder) {
            super(1);
            this.holder = holder;
        }

        public final void handle(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            getOnActionSelected().invoke(new Pair<>(4, holder.getItem()));
        }

        @Override
        public Object invoke(Object p1) {
            handle((View) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reports action code 3, then closes the symbol's swipe layout.
     */
    private final class OrderEntryClick extends Lambda implements Function1 {
        private final SymbolViewHolder holder;

        OrderEntryClick(SymbolViewHolder holder) {
            super(1);
            this.holder = holder;
        }

        public final void handle(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            getOnActionSelected().invoke(new Pair<>(3, holder.getItem()));
            getSwipeHelper(SymbolListAdapter.this).close(String.valueOf(holder.getItem().getSymbol().hashCode()));
        }

        @Override
        public Object invoke(Object p1) {
            handle((View) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Reports action code 2, then closes the symbol's swipe layout.
     */
    private final class MarketDepthClick extends Lambda implements Function1 {
        private final SymbolViewHolder holder;

        MarketDepthClick(SymbolViewHolder holder) {
            super(1);
            this.holder = holder;
        }

        public final void handle(View it) {
            Intrinsics.checkNotNullParameter(it, "it");
            getOnActionSelected().invoke(new Pair<>(2, holder.getItem()));
            getSwipeHelper(SymbolListAdapter.this).close(String.valueOf(holder.getItem().getSymbol().hashCode()));
        }

        @Override
        public Object invoke(Object p1) {
            handle((View) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * A click on the row body sends only the item to onItemClick, with no action code and no
     * change to the swipe state.
     */
    private final class ContainerClick extends Lambda implements Function1 {
        private final SymbolViewHolder holder;

        ContainerClick(SymbolViewHolder holder) {
            super(1);
            this.holder = holder;
        }

        public final void handle(View container) {
            Intrinsics.checkNotNullParameter(container, "container");
            getOnItemClick().invoke(holder.getItem());
        }

        @Override
        public Object invoke(Object p1) {
            handle((View) p1);
            return Unit.INSTANCE;
        }
    }

    /**
     * Returns the stored callback with its wildcard type narrowed by an unchecked cast; the other
     * two getters use the same pattern.
     */
    public final Function1<QuoteItem, Unit> getOnItemClick() {
        return (Function1<QuoteItem, Unit>) onItemClick;
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewAttached(this, holder);
    }

    /**
     * Full bind: the row's views are filled first, then its swipe layout and container are
     * registered with the helpers under this symbol's keys. Both registrations are repeated on
     * every bind because a recycled holder's views may now belong to a different symbol.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        SymbolViewHolder symbolViewHolder = (SymbolViewHolder) holder;
        QuoteItem quoteItem = (QuoteItem) item;
        symbolViewHolder.bind(quoteItem);
        SwipeBinderHelper swipeBinderHelper = swipeHelper;
        SwipeRevealLayout swipeRevealLayout = symbolViewHolder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        swipeBinderHelper.bind(swipeRevealLayout, String.valueOf(quoteItem.getSymbol().hashCode()));
        SelectedSwipeState selectedSwipeState = highlighter;
        ConstraintLayout constraintLayout = symbolViewHolder.getBinding().container;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "holder.binding.container");
        selectedSwipeState.attachView((View) constraintLayout, quoteItem.getSymbol().hashCode());
    }

    /**
     * Payload bind: the payload contents are never inspected. It refreshes only the delay button
     * and the inner grid, leaving texts, logo and action buttons as the last full bind set them.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        ((SymbolViewHolder) holder).updateInnerItems((QuoteItem) item);
    }

    /**
     * Replaces the item-click callback; the parameter check rejects null.
     */
    public final void setOnItemClick(Function1<? super QuoteItem, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        this.onItemClick = function1;
    }

    /**
     * Clears one symbol's highlight by its int key and leaves its swipe state untouched.
     */
    public final void clearHighlight(SymbolInfo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        highlighter.close(item.hashCode());
    }

    /**
     * Drops both the highlight entry (int key) and the swipe entry (string key) for the removed
     * symbol, so neither helper keeps state under those keys.
     */
    public final void removeSymbol(SymbolInfo removedSymbolInfo, int position) {
        Intrinsics.checkNotNullParameter(removedSymbolInfo, "removedSymbolInfo");
        highlighter.removeState(removedSymbolInfo.hashCode());
        swipeHelper.remove(String.valueOf(removedSymbolInfo.hashCode()));
    }

    public final Function1<Pair<Integer, QuoteItem>, Unit> getOnActionSelected() {
        return (Function1<Pair<Integer, QuoteItem>, Unit>) (Function1) onActionSelected;
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder) {
        AdapterDelegate.AdapterDelegateDefaults.onViewDetached(this, holder);
    }

    /**
     * Replaces the action callback, which receives the codes listed at the field; null is
     * rejected.
     */
    public final void setOnActionSelected(Function1<? super Pair<Integer, QuoteItem>, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        this.onActionSelected = function1;
    }

    public final Function1<Pair<? extends SymbolInfo, InfoRow>, Unit> getOnLevelSelected() {
        return (Function1<Pair<? extends SymbolInfo, InfoRow>, Unit>) (Function1) onLevelSelected;
    }

    /**
     * Replaces the level-selected callback; null is rejected.
     */
    public final void setOnLevelSelected(Function1<? super Pair<? extends SymbolInfo, InfoRow>, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, "<set-?>");
        this.onLevelSelected = function1;
    }

    /**
     * Row holder whose views are reused across symbols. item is replaced on every bind. levels is
     * the final list handed to the lazily built InnerItemsAdapter, so it is cleared and refilled
     * in place and never reassigned.
     */
    public final class SymbolViewHolder extends RecyclerView.ViewHolder {
        private final SymbolItemBinding binding;
        public QuoteItem item;
        private final List<InfoRow> levels;
        /**
         * Both delegates are lazy, so the inner grid is built only once, on the first
         * getInnerAdapter call; bind makes that call on its last line.
         */
        private final Lazy innerLayoutManagerDelegate;
        private final Lazy innerAdapterDelegate;

        public SymbolViewHolder(SymbolItemBinding binding) {
            super((View) binding.getRoot());
            this.binding = binding;
            this.levels = new ArrayList();
            Function0 function0 = new Function0() {
                public final GridLayoutManager create() {
                    // Two columns, created with the inner list's application context.
                    return new GridLayoutManager(SymbolViewHolder.this.getBinding().innerItems.getContext().getApplicationContext(), 2);
                }


                @Override
                public Object invoke() {
                    return create();
                }
            };
            this.innerLayoutManagerDelegate = LazyKt.lazy(function0);
            Function0 f0 = new Function0() {
                // Creating the adapter also configures the inner RecyclerView once: fixed size, no
                // item animator, the lazy grid layout manager, and this adapter with stable ids.
                // The InnerLevelClick passed in reports taps together with this holder's symbol.
                public final InnerItemsAdapter create() {
                    InnerItemsAdapter innerItemsAdapter = new InnerItemsAdapter(levels, new InnerLevelClick(SymbolListAdapter.this, SymbolViewHolder.this));
                    innerItemsAdapter.setHasStableIds(true);
                    SymbolViewHolder.this.getBinding().innerItems.setHasFixedSize(true);
                    SymbolViewHolder.this.getBinding().innerItems.setItemAnimator(null);
                    SymbolViewHolder.this.getBinding().innerItems.setLayoutManager((RecyclerView.LayoutManager) getInnerLayoutManager());
                    SymbolViewHolder.this.getBinding().innerItems.setAdapter((RecyclerView.Adapter) innerItemsAdapter);
                    return innerItemsAdapter;
                }

                @Override
                public Object invoke() {
                    return create();
                }
            };
            this.innerAdapterDelegate = LazyKt.lazy(f0);
        }

        private final GridLayoutManager getInnerLayoutManager() {
            return (GridLayoutManager) this.innerLayoutManagerDelegate.getValue();
        }

        private final InnerItemsAdapter getInnerAdapter() {
            return (InnerItemsAdapter)this.innerAdapterDelegate.getValue();
        }

        public final SymbolItemBinding getBinding() {
            return this.binding;
        }

        public final void setItem(QuoteItem r) {
            Intrinsics.checkNotNullParameter(r, "<set-?>");
            item = r;
        }

        /**
         * Throws UninitializedPropertyAccessException while no item has been set; the return null
         * after it is never reached.
         */
        public final QuoteItem getItem() {
            QuoteItem lateDelegate = this.item;
            if (lateDelegate != null) {
                return lateDelegate;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        /**
         * Refills levels with at most the last two rows: rows [a, b, c] give [b, c], rows [a] give
         * [a], and no rows give an empty grid. With exactly two rows, row 0 appears both as the
         * primary text and in the grid.
         */
        public final void bind(QuoteItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            setItem(item);
            this.levels.clear();
            List<InfoRow> infoRows = this.levels;
            infoRows.addAll((Collection) kotlin.collections.CollectionsKt.takeLast(item.getRows(), 2));
            TextView textView = this.binding.txtPrimary;
            // getOrNull keeps an empty row list from failing: the primary text becomes empty, and
            // both id and color fall back to -1 (the id value equals View.NO_ID).
            InfoRow infoRow = kotlin.collections.CollectionsKt.getOrNull(item.getRows(), 0);
            textView.setText((CharSequence) ((infoRow != null && infoRow.getText() != null) ? infoRow.getText() : ""));
            this.binding.txtPrimary.setId(infoRow != null ? infoRow.getViewId() : -1);
            this.binding.txtPrimary.setTextColor(infoRow != null ? infoRow.getTextColor() : -1);
            this.binding.swipeLayout.setContentDescription(item.getSymbol().getBracketedName());

            TextView textView2 = this.binding.txtSecondary;
            InfoRow infoRow2 = item.getSecondaryRow();
            textView2.setText((CharSequence)((infoRow2 != null && infoRow2.getText() != null) ? infoRow2.getText() : ""));
            this.binding.txtSecondary.setId(item.getSecondaryRow() != null ? item.getSecondaryRow().getViewId() : -1);
            ImageView imageView = this.binding.imgLogo;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imgLogo");
            SymbolLogoKt.loadSymbolLogo(imageView, item.getSymbol());
            CustomAlertButton customAlertButton = this.binding.btnOrderEntry;
            Intrinsics.checkNotNullExpressionValue(customAlertButton, "binding.btnOrderEntry");
            // Order entry shows only for non-index symbols when there is an active account whose
            // settings enable order entry. A missing account or missing settings hide the button.
            boolean orderEntryVisible = false;
            if (!item.getSymbol().isIndices()) {
                Account account = ServerApi.Instance.getExecutor().getAccounts().getActiveAccount();
                AccountSettings settings = account != null ? account.getSettings() : null;
                orderEntryVisible = settings != null && settings.isOrderEntryEnabled();
            }
            customAlertButton.setVisibility(orderEntryVisible ? View.VISIBLE : View.GONE);
            // z2 is true when the market depth button must be hidden: for index symbols, or when
            // TradeUtils reports no market depth for this symbol and the active account.
            boolean z2 = item.getSymbol().isIndices()
                    || !TradeUtils.INSTANCE.isMarketDepthAvailable(item.getSymbol(), ServerApi.Instance.getExecutor().getAccounts().getActiveAccount());
            View customAlertButton2 = this.binding.btnMarketDepth;
            Intrinsics.checkNotNullExpressionValue(customAlertButton2, "binding.btnMarketDepth");
            customAlertButton2.setVisibility(z2 ? View.GONE : View.VISIBLE);

            View customAlertButton3 = this.binding.btnOptionMaster;
            Intrinsics.checkNotNullExpressionValue(customAlertButton3, "binding.btnOptionMaster");
            // The active account is fetched again here. Option master shows only when that
            // account's settings enable it and the instrument's getDaysUntilStart() is not empty.
            Account activeAccount = ServerApi.Instance.getExecutor().getAccounts().getActiveAccount();
            AccountSettings accountSettings = activeAccount != null ? activeAccount.getSettings() : null;
            customAlertButton3.setVisibility(
                    accountSettings != null && accountSettings.isOptionMasterEnabled()
                            && !item.getSymbol().getInstrument().getDaysUntilStart().isEmpty() ? View.VISIBLE : View.GONE
            );
            // the delay button is only shown while quotes arrive delayed
            int delay = ServerApi.Instance.getExecutor().getDelayInfo().getDelay(getItem().getSymbol().getQuoteKey(), QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3);
            ImageButton imageButton = this.binding.btnDelay;
            Intrinsics.checkNotNullExpressionValue(imageButton, "binding.btnDelay");
            imageButton.setVisibility(delay > 0 ? View.VISIBLE : View.GONE);
            // Full refresh of the inner grid; on a holder's first bind this call also builds the
            // inner adapter through the lazy delegate.
            getInnerAdapter().notifyDataSetChanged();
        }

        /**
         * getItem() is read for the delay lookup before setItem replaces the item, so the holder
         * must already have had a full bind or the getter throws.
         */
        public final void updateInnerItems(QuoteItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            int delay = ServerApi.Instance.getExecutor().getDelayInfo().getDelay(
                    this.getItem().getSymbol().getQuoteKey(),
                    QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3
            );
            ImageButton imageButton = this.binding.btnDelay;
            Intrinsics.checkNotNullExpressionValue(imageButton, "binding.btnDelay");
            imageButton.setVisibility(delay > 0 ? View.VISIBLE : View.GONE);
            setItem(item);
            this.levels.clear();
            List<InfoRow> infoRows = this.levels;
            infoRows.addAll((Collection) kotlin.collections.CollectionsKt.takeLast(item.getRows(), 2));
            RecyclerView recyclerView = this.binding.innerItems;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.innerItems");
            // Unlike bind, this does not call notifyDataSetChanged; it notifies the inner list's
            // visible rows through the extension, with payload 0.
            RecyclerViewExtensionsKt.notifyVisibleItemsChanged(recyclerView, (Object) Integer.valueOf(0));
        }
    }

    /**
     * Holds no members; the public constructor that takes a DefaultConstructorMarker only forwards
     * to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
