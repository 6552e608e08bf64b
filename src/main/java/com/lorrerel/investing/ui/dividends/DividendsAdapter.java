/*
 * Shows dividend records as swipeable RecyclerView rows and reports user actions back to the
 * caller. Each row shows a logo, a description and up to three extra columns, chosen by the `data`
 * field list and formatted by `infoMaker`. Taps call `onPress` with an action code: 0 for the row,
 * 1 for add, 2 for remove, 3 for info. The swipe helper tracks rows under the key
 * `String.valueOf(record.hashCode())`, and the bind and click paths must use that same key.
 * `setItems` only replaces the list, so callers follow it with `refresh` to redraw.
 */
package com.lorrerel.investing.ui.dividends;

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
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InstrumentDividendBinding;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.DividendField;
import com.lorrerel.core.symbolinfo.InstrumentInfoBuilder;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.DividendRecord;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DividendsAdapter extends RecyclerView.Adapter<DividendsAdapter.DividendViewHolder> {

    public static final Companion INSTANCE = new Companion(null);
    /**
     * Turns a field and a record into an `InfoRow` (text, colour, view id), used both for the
     * description and for each column.
     */
    private final InstrumentInfoBuilder infoMaker;
    /**
     * Receives the action code (0 to 3, see the click handlers) and the row's record; the adapter
     * itself never changes the watchlist.
     */
    private final Function2<Integer, DividendRecord, Unit> onPress;
    /**
     * Set to single-open in the constructor; it is bound in `onBindViewHolder` and closed in every
     * click handler, always keyed by the record's hash code as a string.
     */
    private final SwipeBinderHelper viewBinderHelper;
    /**
     * Kept as the same object the constructor received, so membership changes made by its owner
     * show up the next time `updateWatchlistButtons` runs. Lookups go by `item.getSymbol()`.
     */
    private final Set<SymbolInfo> watchlist;
    /**
     * The adapter's own list; `setItems` copies into it, so later changes to the caller's list are
     * not seen.
     */
    private final List<DividendRecord> items = new ArrayList();
    /**
     * Only positions 0, 1 and 2 are read, by `bindData`; extra entries are ignored.
     */
    private List<? extends DividendField> data;

    /**
     * Keeps the binding and the record last bound to it, which the click handlers read through
     * `getItem`.
     */
    public final class DividendViewHolder extends RecyclerView.ViewHolder {
        private final InstrumentDividendBinding binding;
        public DividendRecord item;

        public DividendViewHolder(InstrumentDividendBinding binding) {
            super(binding.getRootView());
            this.binding = binding;
        }

        /**
         * Throws if read before the first `bindData`; click listeners are attached at creation but
         * only act once a record has been bound.
         */
        public final DividendRecord getItem() {
            DividendRecord dividendRecord = this.item;
            if (dividendRecord != null) {
                return dividendRecord;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        public final void setItem(DividendRecord dividend) {
            Intrinsics.checkNotNullParameter(dividend, "<set-?>");
            this.item = dividend;
        }

        /**
         * Add shows only if the symbol is not in the watchlist and the current account has
         * watchlist enabled. Remove shows only if it is in the list and watchlist is enabled. With
         * no account or settings, both are GONE.
         */
        public final void updateWatchlistButtons(DividendRecord item) {
            Account account;
            AccountSettings settings;
            Intrinsics.checkNotNullParameter(item, "item");
            boolean addVisible = false;
            CustomAlertButton customAlertButton = this.binding.btnAddToWatchlist;
            Intrinsics.checkNotNullExpressionValue(customAlertButton, "binding.btnAddToWatchlist");
            View view = (View) customAlertButton;
            // The `&&` chain looks up the account only when the symbol is absent from the
            // watchlist; otherwise `addVisible` stays false.
            if (!CollectionsKt.contains((Iterable<? extends SymbolInfo>) DividendsAdapter.this.watchlist, item.getSymbol()) && (account = ServerApi.Instance.getClient().getCache().getCurrentAccount()) != null && (settings = account.getSettings()) != null) {
                addVisible = settings.isWatchlistEnabled();
            }
            view.setVisibility(addVisible ? View.VISIBLE : View.GONE);
            CustomAlertButton customAlertButton2 = this.binding.btnRemoveFromWatchlist;
            Intrinsics.checkNotNullExpressionValue(customAlertButton2, "binding.btnRemoveFromWatchlist");
            View view2 = (View) customAlertButton2;
            boolean removeVisible;
            // The same membership test as above is run again, so the two buttons always reflect
            // the same watchlist state.
            if (!CollectionsKt.contains((Iterable<? extends SymbolInfo>) DividendsAdapter.this.watchlist, item.getSymbol())) {
                removeVisible = false;
            } else {
                Account account2 = ServerApi.Instance.getClient().getCache().getCurrentAccount();
                AccountSettings settings2 = account2 == null ? null : account2.getSettings();
                removeVisible = settings2 != null ? settings2.isWatchlistEnabled() : false;
            }
            view2.setVisibility(removeVisible ? View.VISIBLE : View.GONE);
        }

        public final void bindData(DividendRecord item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The record is stored first so that a click arriving after this bind acts on this
            // record and not on one from a recycled use of the holder.
            setItem(item);
            updateWatchlistButtons(item);
            ImageView imgLogo = this.binding.imgLogo;
            Intrinsics.checkNotNullExpressionValue(imgLogo, "binding.imgLogo");
            SymbolLogoKt.loadSymbolLogo(imgLogo, item.getSymbol());
            InfoRow info = DividendsAdapter.this.infoMaker.buildRow(DividendField.DESCRIPTION, item);
            this.binding.txtSymbolDescription.setText(info.getText());
            this.binding.txtSymbolDescription.setTextColor(info.getTextColor());
            // The view's id is replaced by the row's id; `binding` still holds a direct reference,
            // so later binds still reach the view.
            this.binding.txtSymbolDescription.setId(info.getId());
            InvestingTextView investingTextView = this.binding.txtSymbolDescription;
            Intrinsics.checkNotNullExpressionValue(investingTextView, "binding.txtSymbolDescription");
            ((View) investingTextView).setVisibility(info.getText().length() > 0 ? View.VISIBLE : View.GONE);
            // `getOrNull` gives null past the end of the list. With a data list of two fields,
            // `txtItem2` is not set and keeps whatever it showed before.
            DividendField dividendField = CollectionsKt.getOrNull(DividendsAdapter.this.getData(), 0);
            if (dividendField != null) {
                InfoRow row0 = DividendsAdapter.this.infoMaker.buildRow(dividendField, item);
                this.binding.txtItem0.setText(row0.getText());
                this.binding.txtItem0.setTextColor(row0.getTextColor());
                this.binding.txtItem0.setId(row0.getId());
            }
            DividendField dividendField2 = CollectionsKt.getOrNull(DividendsAdapter.this.getData(), 1);
            if (dividendField2 != null) {
                InfoRow row1 = DividendsAdapter.this.infoMaker.buildRow(dividendField2, item);
                this.binding.txtItem1.setText(row1.getText());
                this.binding.txtItem1.setTextColor(row1.getTextColor());
                this.binding.txtItem1.setId(row1.getId());
            }
            DividendField dividendField3 = CollectionsKt.getOrNull(DividendsAdapter.this.getData(), 2);
            if (dividendField3 != null) {
                InfoRow row2 = DividendsAdapter.this.infoMaker.buildRow(dividendField3, item);
                this.binding.txtItem2.setText(row2.getText());
                this.binding.txtItem2.setTextColor(row2.getTextColor());
                this.binding.txtItem2.setId(row2.getId());
            }
        }

        public final InstrumentDividendBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Runs 500 ms after an add click. It toggles `addedBox` a second time, undoing the toggle made
     * on click, and makes the row clickable again.
     */
    private static final void onAddClicked$resetAddedState(DividendViewHolder dividendViewHolder) {
        Intrinsics.checkNotNullParameter(dividendViewHolder, "$this_apply");
        FrameLayout frameLayout = dividendViewHolder.getBinding().addedBox;
        if (frameLayout != null) {
            ViewExtensions.toggleVisibilityAnimated((View) frameLayout, 200L);
        }
        ConstraintLayout constraintLayout = dividendViewHolder.getBinding().container;
        if (constraintLayout != null) {
            constraintLayout.setClickable(true);
        }
    }

    /**
     * The remove counterpart of the add reset: it toggles `removedBox` back and makes the
     * container clickable again.
     */
    private static final void onRemoveClicked$resetRemovedState(DividendViewHolder dividendViewHolder) {
        Intrinsics.checkNotNullParameter(dividendViewHolder, "$this_apply");
        FrameLayout frameLayout = dividendViewHolder.getBinding().removedBox;
        if (frameLayout != null) {
            ViewExtensions.toggleVisibilityAnimated((View) frameLayout, 200L);
        }
        ConstraintLayout constraintLayout = dividendViewHolder.getBinding().container;
        if (constraintLayout != null) {
            constraintLayout.setClickable(true);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * `data` fills the column slots, and `watchlist` is read but never changed here.
     */
    public DividendsAdapter(InstrumentInfoBuilder dividendsInfoMaker, List<? extends DividendField> data, Set<SymbolInfo> watchlist, Function2<? super Integer, ? super DividendRecord, Unit> onPress) {
        Intrinsics.checkNotNullParameter(dividendsInfoMaker, "dividendsInfoMaker");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(watchlist, "watchlist");
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        this.infoMaker = dividendsInfoMaker;
        this.watchlist = watchlist;
        this.onPress = (Function2<Integer, DividendRecord, Unit>) onPress;
        this.data = data;
        SwipeBinderHelper helper = new SwipeBinderHelper();
        helper.setSingleOpen(true);
        this.viewBinderHelper = helper;
    }

    // Default-arguments constructor: bit 2 of the mask selects an empty data list
    public DividendsAdapter(InstrumentInfoBuilder instrumentInfoBuilder, List list, Set set, Function2 function2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(instrumentInfoBuilder, (i & 2) != 0 ? CollectionsKt.emptyList() : list, set, function2);
    }

    /**
     * Steps run in order: close the swipe, report code 1, refresh the buttons so the callback's
     * watchlist change shows, then toggle `addedBox` with a 200 ms animation. The container is
     * made unclickable so a tap during the 500 ms confirmation does not also send code 0; the
     * delayed reset re-enables it.
     */
    private static final void onAddClicked(DividendsAdapter dividendsAdapter, final DividendViewHolder this_apply, View it) {
        Intrinsics.checkNotNullParameter(dividendsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        dividendsAdapter.viewBinderHelper.closeLayout(String.valueOf(this_apply.getItem().hashCode()));
        dividendsAdapter.onPress.invoke(1, this_apply.getItem());
        this_apply.updateWatchlistButtons(this_apply.getItem());
        FrameLayout frameLayout = this_apply.getBinding().addedBox;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "this.binding.addedBox");
        ViewExtensions.toggleVisibilityAnimated((View) frameLayout, 200L);
        this_apply.getBinding().container.setClickable(false);
        this_apply.getBinding().addedBox.postDelayed(new Runnable() {
            @Override
            public final void run() {
                onAddClicked$resetAddedState(this_apply);
            }
        }, 500L);
    }

    /**
     * Mirrors `onAddClicked`, but reports code 2 and uses `removedBox` for the confirmation.
     */
    private static final void onRemoveClicked(DividendsAdapter dividendsAdapter, final DividendViewHolder this_apply, View it) {
        Intrinsics.checkNotNullParameter(dividendsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        dividendsAdapter.viewBinderHelper.closeLayout(String.valueOf(this_apply.getItem().hashCode()));
        dividendsAdapter.onPress.invoke(2, this_apply.getItem());
        this_apply.updateWatchlistButtons(this_apply.getItem());
        FrameLayout frameLayout = this_apply.getBinding().removedBox;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "this.binding.removedBox");
        ViewExtensions.toggleVisibilityAnimated((View) frameLayout, 200L);
        this_apply.getBinding().container.setClickable(false);
        this_apply.getBinding().removedBox.postDelayed(new Runnable() {
            @Override
            public final void run() {
                onRemoveClicked$resetRemovedState(this_apply);
            }
        }, 500L);
    }

    /**
     * Reports code 3, then re-evaluates the watchlist buttons; no confirmation box is shown.
     */
    private static final void onSwipeInfoClicked(DividendsAdapter dividendsAdapter, DividendViewHolder this_apply, View it) {
        Intrinsics.checkNotNullParameter(dividendsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        dividendsAdapter.viewBinderHelper.closeLayout(String.valueOf(this_apply.getItem().hashCode()));
        dividendsAdapter.onPress.invoke(3, this_apply.getItem());
        this_apply.updateWatchlistButtons(this_apply.getItem());
    }

    /**
     * Reports code 0 after closing the swipe; the watchlist buttons are not re-evaluated.
     */
    private static final void onContainerClicked(DividendsAdapter dividendsAdapter, DividendViewHolder this_apply, View it) {
        Intrinsics.checkNotNullParameter(dividendsAdapter, "this$0");
        Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
        dividendsAdapter.viewBinderHelper.closeLayout(String.valueOf(this_apply.getItem().hashCode()));
        dividendsAdapter.onPress.invoke(0, this_apply.getItem());
    }

    public final List<DividendField> getData() {
        return (List<DividendField>) this.data;
    }

    /**
     * Changing the column fields has no visible effect until rows are rebound, for example through
     * `refresh`.
     */
    public final void setData(List<? extends DividendField> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.data = list;
    }

    /**
     * The adapter is not notified here; call `refresh` afterwards to redraw.
     */
    public final void setItems(List<DividendRecord> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public DividendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with `attachToRoot` false because RecyclerView attaches the row view itself.
        InstrumentDividendBinding it = InstrumentDividendBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(it, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        // Listeners are attached once per holder and read the current record through `getItem`
        // when clicked, so they stay correct after the holder is recycled.
        final DividendViewHolder holder = new DividendViewHolder(it);
        holder.getBinding().btnAddToWatchlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DividendsAdapter.onAddClicked(DividendsAdapter.this, holder, view);
            }
        });
        holder.getBinding().btnRemoveFromWatchlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DividendsAdapter.onRemoveClicked(DividendsAdapter.this, holder, view);
            }
        });
        holder.getBinding().btnSwipeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DividendsAdapter.onSwipeInfoClicked(DividendsAdapter.this, holder, view);
            }
        });
        holder.getBinding().container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DividendsAdapter.onContainerClicked(DividendsAdapter.this, holder, view);
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The `int` hash is widened to `long`; records with equal hash codes get the same id.
        return this.items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(DividendViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bindData(this.items.get(position));
        SwipeBinderHelper swipeBinderHelper = this.viewBinderHelper;
        SwipeRevealLayout swipeRevealLayout = holder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        // This key must match the one the click handlers pass to `closeLayout`, or a click would
        // not close this row.
        swipeBinderHelper.bind(swipeRevealLayout, String.valueOf(this.items.get(position).hashCode()));
    }

    @Override
    public void onBindViewHolder(DividendViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // An empty payload list means a full bind, including the swipe state. If the first payload
        // equals the `Integer` 0, as with `notifyItemChanged(pos, 0)`, only the content is rebound
        // and the swipe keeps its position. Any other first payload leaves the row as it is.
        if (!(!payloads.isEmpty())) {
            onBindViewHolder(holder, position);
        } else if (Intrinsics.areEqual(payloads.get(0), 0)) {
            holder.bindData(this.items.get(position));
        }
    }

    /**
     * Rebinds every visible row; needed after `setItems` or `setData`.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
