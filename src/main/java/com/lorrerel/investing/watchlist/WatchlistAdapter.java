/*
 * Adapts Instrument rows for a watchlist screen in a RecyclerView. Each row is a swipe-reveal
 * layout that holds a watchlist add/remove button behind a tappable container. A row shows a
 * description, a logo and up to two columns taken from the first two entries of data, each
 * formatted by InfoMakerRouter, plus a progress bar set from the absolute change percent.
 * SwipeBinderHelper tracks swipe state under each item's getItemKey value, and the swipe listener
 * tells onCanUpdate whether updates may run: false while any row slides or is open, and true once
 * the helper reports no open rows. onPress receives 0 for a row tap, and 1 after the watchlist
 * button has toggled the symbol and faded in a status overlay that is faded out again 500 ms
 * later.
 */
package com.lorrerel.investing.watchlist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.InstrumentChangeItemBinding;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.symbolinfo.InfoMakerRouter;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.adapter.AdapterDelegate;
import com.lorrerel.utils.adapter.PositionSwipeBinder;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.ItemResources;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.List;
import java.util.Set;

public final class WatchlistAdapter
extends PositionSwipeBinder implements AdapterDelegate {
    private final SwipeBinderHelper binderHelper;
    /**
     * Only indexes 0 and 1 of this column list are read, and an index past the end is skipped.
     */
    private final List<InstrumentColumn> data;
    private final InfoMakerRouter instrumentInfoFactory;
    /**
     * Sent false while a row slides or is open, true when no rows remain open, and also true after
     * a watchlist toggle.
     */
    private final Function1<Boolean, Unit> onCanUpdate;
    /**
     * Receives (option code, Instrument) pairs: 0 for a row tap and 1 for the watchlist button.
     */
    private final Function2<Integer, Instrument, Unit> onPress;
    /**
     * Optional fixed progress tint. When it is null, each row uses its second column's colour
     * instead.
     */
    private final Integer tintColor;
    /**
     * Symbols already on the watchlist. Membership decides whether the button is styled as add or
     * remove, and this class only reads the set.
     */
    private final Set<SymbolInfo> watchlist;

    public WatchlistAdapter(InfoMakerRouter instrumentInfoFactory, List<? extends InstrumentColumn> data, SwipeBinderHelper binderHelper, Set<SymbolInfo> watchlist, Function2<? super Integer, ? super Instrument, Unit> onPress, Integer tintColor, Function1<? super Boolean, Unit> canUpdate) {
        Intrinsics.checkNotNullParameter(instrumentInfoFactory, "instrumentInfoFactory");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(binderHelper, "binderHelper");
        Intrinsics.checkNotNullParameter(watchlist, "watchlist");
        Intrinsics.checkNotNullParameter(onPress, "onPress");
        Intrinsics.checkNotNullParameter(canUpdate, "canUpdate");
        this.instrumentInfoFactory = instrumentInfoFactory;
        this.data = (List<InstrumentColumn>) data;
        this.binderHelper = binderHelper;
        this.watchlist = watchlist;
        this.onPress = (Function2<Integer, Instrument, Unit>) onPress;
        this.tintColor = tintColor;
        this.onCanUpdate = (Function1<Boolean, Unit>) canUpdate;
    }

    public static final /* synthetic */ Set access$getWatchlist$p(WatchlistAdapter watchlistAdapter) {
        return watchlistAdapter.watchlist;
    }

    // Restores the watchlist action overlay and makes the row clickable again.
    private static final void hideWatchlistAction(WatchlistViewHolder watchlistViewHolder) {
        // Runs 500 ms after a watchlist tap. The second toggleFade call pairs with the one made in
        // onWatchlistButtonClick, and re-enabling the container lets row taps through again.
        Intrinsics.checkNotNullParameter(watchlistViewHolder, "$this_apply");
        FrameLayout frameLayout = watchlistViewHolder.getBinding().watchlistAction;
        if (frameLayout != null) {
            ViewExtensions.toggleFade((View) frameLayout, 200L);
        }
        ConstraintLayout container = watchlistViewHolder.getBinding().container;
        if (container != null) {
            container.setClickable(true);
        }
    }

    private static final void onRowPressed(WatchlistAdapter watchlistAdapter, WatchlistViewHolder watchlistViewHolder, View view) {
        Intrinsics.checkNotNullParameter(watchlistAdapter, "this$0");
        Intrinsics.checkNotNullParameter(watchlistViewHolder, "$this_apply");
        // Closes the row by getItemKey, the same key that bindViewHolder registered, before
        // reporting option 0.
        watchlistAdapter.binderHelper.closeLayout(String.valueOf(ViewExtensionsKt.getItemKey(watchlistViewHolder.getItem())));
        watchlistAdapter.onPress.invoke(0, watchlistViewHolder.getItem());
    }

    private static final void onWatchlistButtonClick(WatchlistAdapter watchlistAdapter, WatchlistViewHolder watchlistViewHolder, InstrumentChangeItemBinding instrumentChangeItemBinding, View view) {
        Intrinsics.checkNotNullParameter(watchlistAdapter, "this$0");
        Intrinsics.checkNotNullParameter(watchlistViewHolder, "$this_apply");
        Intrinsics.checkNotNullParameter(instrumentChangeItemBinding, "$binding");
        watchlistAdapter.binderHelper.closeLayout(String.valueOf(ViewExtensionsKt.getItemKey(watchlistViewHolder.getItem())));
        // The overlay is restyled only when the symbol info, the toggled status and its resources
        // are all non-null. Otherwise the overlay still fades with the background and title it
        // already had.
        SymbolInfo symbolInfo = watchlistViewHolder.getItem().getSymbolInfo();
        if (symbolInfo != null) {
            WatchlistStatus watchlistStatus = InstrumentExtensionsKt.toggleWatchList(symbolInfo);
            if (watchlistStatus != null) {
                Context context = instrumentChangeItemBinding.getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                ItemResources itemResources = watchlistStatus.itemResources(context);
                if (itemResources != null) {
                    instrumentChangeItemBinding.watchlistAction.setBackground(itemResources.getBackground());
                    TextView textView = instrumentChangeItemBinding.watchlistTitle;
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.watchlistTitle");
                    TextViewExtensionsKt.applyTextColor(textView, itemResources.getTextColor());
                    instrumentChangeItemBinding.watchlistTitle.setText((CharSequence) itemResources.getTitle());
                }
            }
        }
        // Forces onCanUpdate to true even though the swipe listener sent false while this row was
        // open.
        watchlistAdapter.onCanUpdate.invoke(true);
        FrameLayout watchlistAction = watchlistViewHolder.getBinding().watchlistAction;
        Intrinsics.checkNotNullExpressionValue(watchlistAction, "this.binding.watchlistAction");
        // The fade, the disabled container and the delayed hideWatchlistAction work as a unit. The
        // container stays unclickable until that delayed call re-enables it 500 ms later, so row
        // taps are ignored in between.
        ViewExtensions.toggleFade((View) watchlistAction, 200L);
        watchlistViewHolder.getBinding().container.setClickable(false);
        watchlistViewHolder.getBinding().watchlistAction.postDelayed(() -> hideWatchlistAction(watchlistViewHolder), 500L);
        // Reported only after toggleWatchList has run and the overlay has been started.
        watchlistAdapter.onPress.invoke(1, watchlistViewHolder.getItem());
    }

    public static final /* synthetic */ InfoMakerRouter access$getInstrumentInfoFactory$p(WatchlistAdapter watchlistAdapter) {
        return watchlistAdapter.instrumentInfoFactory;
    }

    public static final /* synthetic */ List access$getData$p(WatchlistAdapter watchlistAdapter) {
        return watchlistAdapter.data;
    }

    public static final /* synthetic */ Integer access$getTintColor$p(WatchlistAdapter watchlistAdapter) {
        return watchlistAdapter.tintColor;
    }

    public static final /* synthetic */ Function1 access$getOnCanUpdate$p(WatchlistAdapter watchlistAdapter) {
        return watchlistAdapter.onCanUpdate;
    }

    public static final /* synthetic */ SwipeBinderHelper access$getBinderHelper$p(WatchlistAdapter watchlistAdapter) {
        return watchlistAdapter.binderHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        InstrumentChangeItemBinding binding = InstrumentChangeItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        WatchlistViewHolder holder = new WatchlistViewHolder(binding);
        // The listener is set once per holder and does not look at which item the row currently
        // shows.
        holder.getBinding().swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener(){

            @Override
            public void onClosed(SwipeRevealLayout swipeRevealLayout) {
                Intrinsics.checkNotNullParameter(swipeRevealLayout, "view");
                // Sends true only when the helper's opened count is 0. For example, with two rows
                // open, closing one sends false and closing the last sends true.
                WatchlistAdapter.access$getOnCanUpdate$p(WatchlistAdapter.this).invoke(WatchlistAdapter.access$getBinderHelper$p(WatchlistAdapter.this).getOpenedCount() == 0);
            }

            @Override
            public void onSlide(SwipeRevealLayout swipeRevealLayout, float slideOffset) {
                Intrinsics.checkNotNullParameter(swipeRevealLayout, "view");
                // Any slide movement, even a partial one, sends false.
                WatchlistAdapter.access$getOnCanUpdate$p(WatchlistAdapter.this).invoke(false);
            }

            @Override
            public void onOpened(SwipeRevealLayout swipeRevealLayout) {
                Intrinsics.checkNotNullParameter(swipeRevealLayout, "view");
                WatchlistAdapter.access$getOnCanUpdate$p(WatchlistAdapter.this).invoke(false);
            }
        });
        // The binding captured here is this holder's own binding, so the handler restyles the
        // overlay of the row that was tapped.
        holder.getBinding().btnActionWatchlist.setOnClickListener(view -> onWatchlistButtonClick(this, holder, binding, view));
        holder.getBinding().container.setOnClickListener(view -> onRowPressed(this, holder, view));
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder v) {
        AdapterDelegate.DefaultImpls.onViewAttachedToWindow(this, v);
    }

    /**
     * Full bind. The swipe key comes from getItemKey rather than hashCode, and it must match the
     * key that both click handlers pass to closeLayout.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        WatchlistViewHolder holder = (WatchlistViewHolder) viewHolder;
        holder.bind((Instrument) item);
        SwipeBinderHelper swipeBinderHelper = this.binderHelper;
        SwipeRevealLayout swipeRevealLayout = holder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        swipeBinderHelper.bind(swipeRevealLayout, String.valueOf(ViewExtensionsKt.getItemKey(item)));
    }

    /**
     * Does the same work as bindViewHolder and ignores the payload list. Every payload update
     * therefore rebinds the whole row, including the watchlist button, description, logo and
     * progress bar.
     */
    @Override
    public void bindViewHolderWithPayloads(RecyclerView.ViewHolder viewHolder, Object item, List<Object> list) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(list, "payloads");
        WatchlistViewHolder holder = (WatchlistViewHolder) viewHolder;
        holder.bind((Instrument) item);
        SwipeBinderHelper swipeBinderHelper = this.binderHelper;
        SwipeRevealLayout swipeRevealLayout = holder.getBinding().swipeLayout;
        Intrinsics.checkNotNullExpressionValue(swipeRevealLayout, "holder.binding.swipeLayout");
        swipeBinderHelper.bind(swipeRevealLayout, String.valueOf(ViewExtensionsKt.getItemKey(item)));
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder v) {
        AdapterDelegate.DefaultImpls.onViewDetachedFromWindow(this, v);
    }

    /**
     * Holds the inflated row binding and the Instrument it shows. item stays unset until bind
     * runs.
     */
    public final class WatchlistViewHolder
    extends RecyclerView.ViewHolder {
        private final InstrumentChangeItemBinding binding;
        public Instrument item;

        public WatchlistViewHolder(InstrumentChangeItemBinding instrumentChangeItemBinding) {
            super((View) instrumentChangeItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(instrumentChangeItemBinding, "binding");
            this.binding = instrumentChangeItemBinding;
        }

        /**
         * Recomputed on every bind. The button is hidden (View.GONE) when there is no
         * account, no settings, or the watchlist setting is off.
         */
        public final void updateWatchlistButton() {
            // The account and its settings come from the global ServerApi executor rather than
            // from adapter state, so a settings change shows only when rows are bound again.
            CustomAlertButton watchlistButton = this.binding.btnActionWatchlist;
            Intrinsics.checkNotNullExpressionValue(watchlistButton, "binding.btnActionWatchlist");
            Account account = ServerApi.Instance.getExecutor().getClientType().getAccount();
            AccountSettings settings;
            boolean watchlistEnabled;
            if (account != null && (settings = account.getSettings()) != null) {
                watchlistEnabled = settings.isWatchlistEnabled();
            } else {
                watchlistEnabled = false;
            }
            ((View) watchlistButton).setVisibility(watchlistEnabled ? View.VISIBLE : View.GONE);
            // canAdd is true only when the symbol is not in the watchlist and the setting is on.
            // For example, a listed symbol gets the remove style, and an unlisted symbol with the
            // setting off also gets the remove style, but the button is GONE in that case.
            boolean canAdd = false;
            // Membership is checked with SymbolInfo equality against the adapter's watchlist set.
            // A null symbol info is looked up as well.
            if (!CollectionsKt.contains((Iterable) WatchlistAdapter.access$getWatchlist$p(WatchlistAdapter.this), this.getItem().getSymbolInfo())) {
                Account currentAccount = ServerApi.Instance.getExecutor().getClientType().getAccount();
                if (currentAccount != null) {
                    AccountSettings currentSettings = currentAccount.getSettings();
                    canAdd = currentSettings != null && currentSettings.isWatchlistEnabled();
                }
            }
            if (canAdd) {
                this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_add));
                this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_add_to_watchlist);
                this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.investing_btn_background_1);
            } else {
                this.binding.btnActionWatchlist.setText(ResourceStrings.instance.getString(R.string.list_btn_remove));
                this.binding.btnActionWatchlist.setIconResId(R.drawable.ic_remove_from_watchlist);
                this.binding.btnActionWatchlist.setBackgroundResource(R.drawable.investing_btn_background_2);
            }
        }

        public final void bind(Instrument instrument) {
            Intrinsics.checkNotNullParameter(instrument, "item");
            this.setItem(instrument);
            this.updateWatchlistButton();
            // The description row is applied without a null check, unlike the formatter results in
            // the asset list.
            InfoRow descriptionRow = WatchlistAdapter.access$getInstrumentInfoFactory$p(WatchlistAdapter.this).makeInstrumentInfo(InstrumentColumn.DESCRIPTION, instrument);
            this.binding.txtSymbolDescription.setText((CharSequence) descriptionRow.getText());
            this.binding.txtSymbolDescription.setTextColor(descriptionRow.getColor());
            this.binding.txtSymbolDescription.setId(descriptionRow.getId());
            ImageView logoImage = this.binding.imgLogo;
            Intrinsics.checkNotNullExpressionValue(logoImage, "binding.imgLogo");
            SymbolLogoKt.loadSymbolLogo(logoImage, instrument.getSymbolInfo());
            // getOrNull returns null past the end of data, so a list with fewer than two entries
            // skips the missing column. The skipped views, and for column 1 the progress bar, keep
            // the values from the holder's previous bind.
            InstrumentColumn firstColumn = (InstrumentColumn) CollectionsKt.getOrNull(WatchlistAdapter.access$getData$p(WatchlistAdapter.this), 0);
            if (firstColumn != null) {
                InfoRow firstRow = WatchlistAdapter.access$getInstrumentInfoFactory$p(WatchlistAdapter.this).makeInstrumentInfo(firstColumn, instrument);
                this.binding.txtItem0.setText((CharSequence) firstRow.getText());
                this.binding.txtItem0.setTextColor(firstRow.getColor());
                this.binding.txtItem0.setId(firstRow.getId());
            }
            InstrumentColumn secondColumn = (InstrumentColumn) CollectionsKt.getOrNull(WatchlistAdapter.access$getData$p(WatchlistAdapter.this), 1);
            if (secondColumn != null) {
                WatchlistAdapter adapter = WatchlistAdapter.this;
                InfoRow secondRow = WatchlistAdapter.access$getInstrumentInfoFactory$p(adapter).makeInstrumentInfo(secondColumn, instrument);
                this.binding.txtItem1.setText((CharSequence) secondRow.getText());
                this.binding.txtItem1.setTextColor(secondRow.getColor());
                this.binding.txtItem1.setId(secondRow.getId());
                Integer tint = WatchlistAdapter.access$getTintColor$p(adapter);
                // For example, with tintColor null and a second row coloured red, the progress bar
                // is tinted red.
                int n = tint != null ? tint.intValue() : secondRow.getColor();
                this.binding.progressBar.setProgressTintList(ColorStateList.valueOf(n));
                ProgressBar progressBar = this.binding.progressBar;
                // The change percent is taken from the instrument itself first, then from its
                // symbol's quote, and finally falls back to 0.0.
                Double changePercent = instrument.getChangePercent();
                double d;
                if (changePercent != null) {
                    d = changePercent;
                } else {
                    SymbolInfo symbolInfo = instrument.getSymbolInfo();
                    MarketQuote quote;
                    Double quoteChangePercent;
                    if (symbolInfo != null && (quote = symbolInfo.getQuote()) != null) {
                        quoteChangePercent = quote.getChangePercent();
                    } else {
                        quoteChangePercent = null;
                    }
                    d = quoteChangePercent != null ? quoteChangePercent.doubleValue() : 0.0;
                }
                // Progress is the absolute change truncated toward zero: -3.7 gives 3 and 12.9
                // gives 12. ProgressBar then clamps the value to its own range.
                progressBar.setProgress((int) Math.abs(d));
            }
        }

        public final InstrumentChangeItemBinding getBinding() {
            return this.binding;
        }

        /**
         * Throws the Kotlin uninitialized-property exception if read before bind. The click
         * handlers depend on bind having run first.
         */
        public final Instrument getItem() {
            Instrument instrument = this.item;
            if (instrument != null) {
                return instrument;
            }
            Intrinsics.throwUninitializedPropertyAccessException("item");
            return null;
        }

        public final void setItem(Instrument instrument) {
            Intrinsics.checkNotNullParameter(instrument, "<set-?>");
            this.item = instrument;
        }
    }

}
