/*
 * Shows IPO offers as swipeable RecyclerView rows and reports row actions to one callback. The
 * adapter keeps its own copy of the offers: setItems replaces it and refreshItems redraws, so
 * callers need both calls. Each row has a fixed description cell plus up to three cells taken from
 * the column list in data. The watchlist set is held by reference and is only read here, to label
 * the watchlist button. Swipe state is kept per row under the string form of the offer's hashCode,
 * and only one row can be open at a time.
 */
package com.lorrerel.investing.ui.ipo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InstrumentIpoBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.IpoColumn;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.IpoOffer;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ListingAdapter extends RecyclerView.Adapter<ListingAdapter.ListingViewHolder> {

    /**
     * Holds one row's binding and the offer last bound to it. The click handlers read the offer
     * through getItem, so they always act on the offer the holder currently shows.
     */
    public final class ListingViewHolder extends RecyclerView.ViewHolder {
        private final InstrumentIpoBinding binding;
        /**
         * Stays null until bind runs; getItem throws for a holder that was never bound.
         */
        public IpoOffer item;

        public ListingViewHolder(InstrumentIpoBinding binding) {
            super((View) binding.getRootView());
            Intrinsics.checkNotNullParameter(binding, "binding");

            this.binding = binding;
        }

        public final InstrumentIpoBinding getBinding() { return this.binding; }

        public final void setItem(IpoOffer instrument) {
            Intrinsics.checkNotNullParameter(instrument, "<set-?>");

            this.item = instrument;
        }

        /**
         * Intrinsics.throwUninitializedPropertyAccessException throws, so the null return is never
         * reached and callers get either the bound offer or an exception.
         */
        public final IpoOffer getItem() {
            IpoOffer instrument = this.item;
            if (instrument != null) {
                return instrument;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("item");
                return null;
            }
        }

        /**
         * The button is shown (VISIBLE) only when the item has a symbol and the current account
         * has the watchlist enabled. Otherwise it is GONE. The label, icon and background
         * follow membership in the shared watchlist set. onAddClick later reads the icon to tell
         * add from remove.
         */
        public final void bindWatchlistButton(IpoOffer item) {
            Intrinsics.checkNotNullParameter(item, "item");

            View button = (View) this.binding.btnActionWatchlist;
            Intrinsics.checkNotNullExpressionValue(button, "binding.btnActionWatchlist");

            boolean isVisible = false;
            SymbolInfo symbolInfo = item.getSymbol();
            if (symbolInfo != null) {
                // The account settings are read on every bind, so a change to the watchlist
                // setting shows only after the row is bound again.
                Account account = ServerApi.Instance.getExecutor().getSession().getCurrentAccount();
                AccountSettings settings;
                if (account != null && (settings = account.getSettings()) != null && settings.isWatchlistEnabled()) {
                    isVisible = true;
                }
            }

            button.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // The label, icon and background are set even when the button is GONE, so a later bind
            // that makes it VISIBLE does not depend on what the row last showed.
            if (!CollectionsKt.contains(ListingAdapter.this.watchlist, item.getSymbol())) {
                this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_add));
                this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_add_to_watchlist);
                this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.investing_btn_background_1);
            } else {
                this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_remove));
                this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_remove_from_watchlist);
                this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.investing_btn_background_2);
            }
        }

        /**
         * Fills a row from one offer and records the offer for the click handlers; it leaves swipe
         * state to onBindViewHolder.
         */
        public final void bind(IpoOffer item) {
            Intrinsics.checkNotNullParameter(item, "item");

            // The offer must be stored first, because bindWatchlistButton and the click handlers
            // read it.
            setItem(item);
            bindWatchlistButton(item);

            ImageView imgLogo = this.binding.imgLogo;
            Intrinsics.checkNotNullExpressionValue(imgLogo, "binding.imgLogo");

            // Uses the primary symbol's logo when there is one and falls back to the offer's own
            // symbol otherwise.
            SymbolInfo symbol = item.getPrimarySymbol();
            if (symbol == null) {
                symbol = item.getSymbol();
            }
            SymbolLogoKt.loadSymbolLogo(imgLogo, symbol);

            // The description cell always uses the DESCRIPTION column, whatever the data list
            // holds.
            InfoRow info = ListingAdapter.this.instrumentInfoFactory.makeIpoInfo(IpoColumn.DESCRIPTION, item);
            this.binding.txtSymbolDescription.setText((CharSequence) info.getText());
            this.binding.txtSymbolDescription.setTextColor(info.getTextColor());
            // The view id comes from the InfoRow, so the id of a cell can change from bind to
            // bind.
            this.binding.txtSymbolDescription.setId(info.getViewId());

            InvestingTextView txtSymbolDescription = this.binding.txtSymbolDescription;
            Intrinsics.checkNotNullExpressionValue(txtSymbolDescription, "binding.txtSymbolDescription");
            // An empty description hides the cell, so the row takes no space for it.
            txtSymbolDescription.setVisibility(info.getText().length() > 0 ? View.VISIBLE : View.GONE);

            // getOrNull lets data be shorter than three. For example, with two columns txtItem2 is
            // not touched on this bind, and any columns after the third are ignored.
            IpoColumn column1 = CollectionsKt.getOrNull(ListingAdapter.this.getData(), 0);
            if (column1 != null) {
                InfoRow item1 = ListingAdapter.this.instrumentInfoFactory.makeIpoInfo(column1, item);
                this.binding.txtItem0.setText((CharSequence) item1.getText());
                this.binding.txtItem0.setTextColor(item1.getTextColor());
                this.binding.txtItem0.setId(item1.getViewId());
            }

            IpoColumn column2 = CollectionsKt.getOrNull(ListingAdapter.this.getData(), 1);
            if (column2 != null) {
                InfoRow item2 = ListingAdapter.this.instrumentInfoFactory.makeIpoInfo(column2, item);
                this.binding.txtItem1.setText((CharSequence) item2.getText());
                this.binding.txtItem1.setTextColor(item2.getTextColor());
                this.binding.txtItem1.setId(item2.getViewId());
            }

            IpoColumn column3 = CollectionsKt.getOrNull(ListingAdapter.this.getData(), 2);
            if (column3 != null) {
                InfoRow item3 = ListingAdapter.this.instrumentInfoFactory.makeIpoInfo(column3, item);
                this.binding.txtItem2.setText((CharSequence) item3.getText());
                this.binding.txtItem2.setTextColor(item3.getTextColor());
                this.binding.txtItem2.setId(item3.getViewId());
            }
        }
    }

    /**
     * Turns a column and an offer into the InfoRow, which holds the text, colour and view id for a
     * cell.
     */
    private final InfoMakerRouter instrumentInfoFactory;
    /**
     * The column list that drives the three cells; setData replaces it without redrawing anything.
     */
    private List<? extends IpoColumn> data;
    private final Set<SymbolInfo> watchlist;
    /**
     * Called as (code, offer): 0 for a tap on the row, 1 for the watchlist button and 3 for the
     * swipe info button.
     */
    private final Function2<Integer, IpoOffer, Unit> onPress;
    private final List<IpoOffer> items;
    /**
     * Single-open mode closes any other open row when a row is swiped open.
     */
    private final SwipeBinderHelper viewBinderHelper;

    public ListingAdapter(InfoMakerRouter instrumentInfoFactory, List<? extends IpoColumn> data, Set<SymbolInfo> watchlist, Function2<? super Integer, ? super IpoOffer, Unit> onPress) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(watchlist, "watchlist");
        Intrinsics.checkNotNullParameter(onPress, "onPress");

        this.instrumentInfoFactory = instrumentInfoFactory;
        this.data = data;
        this.watchlist = watchlist;
        this.onPress = (Function2<Integer, IpoOffer, Unit>) onPress;
        this.items = (List) new ArrayList();

        SwipeBinderHelper swipeBinderHelper = new SwipeBinderHelper();
        swipeBinderHelper.setSingleOpen(true);

        this.viewBinderHelper = swipeBinderHelper;
    }

    /**
     * Runs 500 ms after an add, toggling the confirmation box back and making the row clickable
     * again; the null checks cover a binding whose views are gone.
     */
    private static void resetAddedBox(ListingViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        FrameLayout addedBox = viewHolder.getBinding().addedBox;
        if (addedBox != null) {
            ViewExtensions.toggleVisibility((View) addedBox, 200L);
        }

        ConstraintLayout constraintLayout = viewHolder.getBinding().container;
        if (constraintLayout != null) {
            constraintLayout.setClickable(true);
        }
    }

    /**
     * Does the same as resetAddedBox, but for the confirmation box shown after a remove.
     */
    private static void resetRemovedBox(ListingViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        FrameLayout removedBox = viewHolder.getBinding().removedBox;
        if (removedBox != null) {
            ViewExtensions.toggleVisibility((View) removedBox, 200L);
        }

        ConstraintLayout constraintLayout = viewHolder.getBinding().container;
        if (constraintLayout != null) {
            constraintLayout.setClickable(true);
        }
    }

    /**
     * The icon is read before onPress and before bindWatchlistButton, because bindWatchlistButton
     * changes the icon. An add icon means the click adds, so it shows addedBox; any other icon
     * shows removedBox. The row is not clickable during the 500 ms that the box is shown. The
     * button is re-labelled after onPress so that it reflects any change the callback makes to the
     * shared watchlist set.
     */
    private static void onAddClick(ListingAdapter listingAdapter, ListingViewHolder viewHolder, View it) {
        Intrinsics.checkNotNullParameter(listingAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        SwipeBinderHelper swipeBinderHelper = listingAdapter.viewBinderHelper;
        String valueOf = String.valueOf(viewHolder.getItem().hashCode());
        // Closes the swipe row using the same hashCode key that onBindViewHolder bound it under.
        swipeBinderHelper.close(valueOf);
        if (viewHolder.getBinding().btnActionWatchlist.getIconResId() == R.drawable.ic_add_to_watchlist) {
            FrameLayout addedBox = viewHolder.getBinding().addedBox;
            Intrinsics.checkNotNullExpressionValue(addedBox, "this.binding.addedBox");
            ViewExtensions.toggleVisibility((View) addedBox, 200L);

            viewHolder.getBinding().container.setClickable(false);
            viewHolder.getBinding().addedBox.postDelayed(() -> resetAddedBox(viewHolder), 500L);
        } else {
            FrameLayout removedBox = viewHolder.getBinding().removedBox;
            Intrinsics.checkNotNullExpressionValue(removedBox, "this.binding.removedBox");
            ViewExtensions.toggleVisibility((View) removedBox, 200L);

            viewHolder.getBinding().container.setClickable(false);
            viewHolder.getBinding().removedBox.postDelayed(() -> resetRemovedBox(viewHolder), 500L);
        }

        listingAdapter.onPress.invoke(1, viewHolder.getItem());
        viewHolder.bindWatchlistButton(viewHolder.getItem());
    }

    /**
     * Wired to btnSwipeInfo. It closes the row and reports code 3 without showing any confirmation
     * box.
     */
    private static void onRemoveClick(ListingAdapter listingAdapter, ListingViewHolder viewHolder, View it) {
        Intrinsics.checkNotNullParameter(listingAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        SwipeBinderHelper swipeBinderHelper = listingAdapter.viewBinderHelper;
        String valueOf = String.valueOf(viewHolder.getItem().hashCode());
        swipeBinderHelper.close(valueOf);

        listingAdapter.onPress.invoke(3, viewHolder.getItem());
        viewHolder.bindWatchlistButton(viewHolder.getItem());
    }

    /**
     * A tap on the row only closes its swipe layout and reports code 0; the watchlist button is
     * left as it is.
     */
    private static void onItemClick(ListingAdapter listingAdapter, ListingViewHolder viewHolder, View it) {
        Intrinsics.checkNotNullParameter(listingAdapter, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$this_apply");
        SwipeBinderHelper swipeBinderHelper = listingAdapter.viewBinderHelper;
        String valueOf = String.valueOf(viewHolder.getItem().hashCode());
        swipeBinderHelper.close(valueOf);

        listingAdapter.onPress.invoke(0, viewHolder.getItem());
    }

    @Override
    public ListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // The parent is passed only to give the layout params; RecyclerView attaches the row
        // itself, so attaching is off.
        InstrumentIpoBinding binding = InstrumentIpoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        ListingViewHolder listingViewHolder = new ListingViewHolder(binding);

        // The listeners are set once for each holder, not on every bind; they reach the current
        // offer through getItem when clicked.
        listingViewHolder.getBinding().btnActionWatchlist.setOnClickListener(v -> onAddClick(this, listingViewHolder, v));
        listingViewHolder.getBinding().btnSwipeInfo.setOnClickListener(v -> onRemoveClick(this, listingViewHolder, v));
        listingViewHolder.getBinding().container.setOnClickListener(v -> onItemClick(this, listingViewHolder, v));

        return listingViewHolder;
    }

    public final List<IpoColumn> getData() { return (List<IpoColumn>) this.data; }

    @Override
    public void onBindViewHolder(ListingAdapter.ListingViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // The row content is bound first, then the swipe layout is bound under the offer's
        // hashCode string, so an open or closed row stays that way when it is recycled.
        holder.bind(this.items.get(position));

        SwipeBinderHelper swipeBinderHelper = this.viewBinderHelper;
        SwipeRevealLayout swipeLayout = holder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeLayout, "holder.binding.swipeLayout");
        swipeBinderHelper.bind(swipeLayout, String.valueOf(this.items.get(position).hashCode()));
    }

    @Override
    public void onBindViewHolder(ListingAdapter.ListingViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        // Payload 0 rebinds the row content without rebinding the swipe layout.
        if (!((Collection) payloads).isEmpty()) {
            if (Intrinsics.areEqual(payloads.get(0), Integer.valueOf(0))) {
                holder.bind(this.items.get(position));
                return;
            }
            // Only the first payload is checked. Any other non-empty payload list leaves the row
            // untouched, and an empty list falls through to a full bind.
            return;
        }

        onBindViewHolder(holder, position);
    }

    /**
     * The new columns show only when rows are bound again, for example after refreshItems.
     */
    public final void setData(List<? extends IpoColumn> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.data = list;
    }

    @Override
    public int getItemCount() { return this.items.size(); }

    /**
     * The offer's int hashCode is widened to long; RecyclerView uses it only when stable ids are
     * on.
     */
    @Override
    public long getItemId(int position) { return this.items.get(position).hashCode(); }

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Copies the offers into the adapter's own list, so later changes to the caller's list have no
     * effect here; nothing is redrawn until refreshItems or a notify call.
     */
    public final void setItems(List<IpoOffer> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items.clear();
        this.items.addAll((Collection) items);
    }

    /**
     * Closes every swiped-open row tracked by the helper.
     */
    public final void closeOpenItems() { this.viewBinderHelper.closeAll(); }

    /**
     * Rebinds every row with no payload, which also refreshes the swipe state and the watchlist
     * buttons.
     */
    public final void refreshItems() {
        notifyDataSetChanged();
    }
}
