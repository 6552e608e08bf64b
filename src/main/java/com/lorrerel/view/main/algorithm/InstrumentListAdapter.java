/*
 * Feeds a RecyclerView of algorithm instruments with swipeable rows. updateItems diffs the
 * incoming AlgorithmItem list against the one the adapter holds and copies it into the adapter's
 * own list. It then either dispatches fine-grained changes or, after a re-sort, closes every swipe
 * and rebinds everything. onCreateViewHolder wires each row's swipe listener and three action
 * buttons, which look the item up by adapter position and pass it to the callbacks given at
 * construction. onBindViewHolder fills the logo, the description and three configurable column
 * cells through the InstrumentInfoFormatter. One SwipeBinderHelper, keyed by each item's hashCode
 * string, serves every row, and canUpdate tells the owner whether the list may be refreshed while
 * rows are swiped.
 */
package com.lorrerel.view.main.algorithm;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.ItemInstrumentBinding;
import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.ItemResources;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.List;

public final class InstrumentListAdapter extends RecyclerView.Adapter<InstrumentViewHolder> {
    private final InstrumentInfoFormatter instrumentInfoMaker;
    /**
     * Columns for the three value cells, read by index 0 to 2; entries past the third are never
     * read.
     */
    private final List<InstrumentColumn> data;
    /**
     * Told false while a row slides or is opened, and true once no row is open or an action button
     * is pressed, so the owner can hold back list updates that would disturb a swiped row.
     */
    private final Function1<Boolean, Unit> canUpdate;
    private final Function1<AlgorithmItem, Unit> onPressWatchlistAction;
    private final Function1<AlgorithmItem, Unit> onPressOrderEntry;
    private final Function1<AlgorithmItem, Unit> onPressChart;
    /**
     * One instance serves every row; with open-only-one set, opening a row's swipe closes any
     * other open row.
     */
    private final SwipeBinderHelper swipeHelper;
    /**
     * The adapter's own copy of the rows. updateItems replaces its contents rather than the list
     * object.
     */
    private final List<AlgorithmItem> items;

    public InstrumentListAdapter(InstrumentInfoFormatter instrumentInfoMaker,
                                 List<? extends InstrumentColumn> data,
                                 Function1<? super Boolean, Unit> canUpdate,
                                 Function1<? super AlgorithmItem, Unit> onPressWatchlistAction,
                                 Function1<? super AlgorithmItem, Unit> onPressOrderEntry,
                                 Function1<? super AlgorithmItem, Unit> onPressChart
    ) {
        super();
        Intrinsics.checkNotNullParameter(instrumentInfoMaker, "instrumentInfoMaker");
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(canUpdate, "canUpdate");
        Intrinsics.checkNotNullParameter(onPressWatchlistAction, "onPressWatchlistAction");
        Intrinsics.checkNotNullParameter(onPressOrderEntry, "onPressOrderEntry");
        Intrinsics.checkNotNullParameter(onPressChart, "onPressChart");
        this.instrumentInfoMaker = instrumentInfoMaker;
        this.data = (List<InstrumentColumn>) data;
        this.canUpdate = (Function1<Boolean, Unit>) canUpdate;
        this.onPressWatchlistAction = (Function1<AlgorithmItem, Unit>) onPressWatchlistAction;
        this.onPressOrderEntry = (Function1<AlgorithmItem, Unit>) onPressOrderEntry;
        this.onPressChart = (Function1<AlgorithmItem, Unit>) onPressChart;

        swipeHelper = new SwipeBinderHelper();
        swipeHelper.setOpenOnlyOne(true);

        items = new ArrayList<>();
    }

    /** An update that is not a re-sort: rows are diffed and the scroll position kept. */
    public void updateItems(RecyclerView view, List<AlgorithmItem> items) {
        updateItems(view, items, false);
    }

    public void updateItems(RecyclerView view, List<AlgorithmItem> items, boolean fromSorting) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(items, "items");

        // DiffCallback holds this.items itself, not a copy. calculateDiff runs synchronously, so
        // it must finish here, before the clear and addAll below overwrite the old rows it
        // compares.
        final DiffCallback diffUtilCallback = new DiffCallback(this.items, items);
        final DiffUtil.DiffResult diffUtilResult = DiffUtil.calculateDiff(diffUtilCallback);

        this.items.clear();
        this.items.addAll(items);

        // After a re-sort, rows move wholesale, so every open swipe is closed and all rows are
        // rebound instead of being animated.
        if (fromSorting) {
            swipeHelper.closeAll();
            notifyDataSetChanged();
        } else {
            // The layout manager's state is saved before the dispatch and restored after it, so
            // insertions or removals above the visible rows don't scroll the list. With no layout
            // manager both steps are skipped.
            Parcelable pos = null;

            if (null != view.getLayoutManager()) {
                pos = view.getLayoutManager().onSaveInstanceState();
            }

            diffUtilResult.dispatchUpdatesTo(this);

            if (null != view.getLayoutManager()) {
                view.getLayoutManager().onRestoreInstanceState(pos);
            }

        }
    }

    @Override
    public InstrumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        final ItemInstrumentBinding binding = ItemInstrumentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        final InstrumentViewHolder holder = new InstrumentViewHolder(binding);

        // Only a close that leaves the helper with zero open rows re-enables updates. Sliding or
        // opening any row disables them.
        holder.getBinding().swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                Intrinsics.checkNotNullParameter(view, "view");
                canUpdate.invoke(swipeHelper.getOpenedCount() == 0);
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float xOffset) {
                Intrinsics.checkNotNullParameter(view, "view");
                canUpdate.invoke(false);
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                Intrinsics.checkNotNullParameter(view, "view");
                canUpdate.invoke(false);
            }
        });

        holder.getBinding().btnWatchlist.setOnClickListener(view -> {
            // NO_POSITION means the row is being removed or isn't laid out yet, so the tap is
            // ignored rather than indexing items with -1.
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The key must match the one bound in onBindViewHolder, the string of the item's
            // hashCode, for the helper to find this row's layout.
            swipeHelper.closeLayout(String.valueOf(items.get(holder.getAdapterPosition()).hashCode()));

            AlgorithmItem algorithmItem = items.get(holder.getAdapterPosition());
            if (algorithmItem != null) {
                Instrument instrument = algorithmItem.getAlgorithmInfo();
                if (instrument != null) {
                    SymbolInfo symbolInfo = instrument.getSymbolInfo();
                    if (symbolInfo != null) {
                        // toggleWatchList flips the symbol's membership and returns the resulting
                        // status, whose resources style the confirmation overlay. A null anywhere
                        // in the chain leaves the overlay unstyled, but the rest of the handler
                        // still runs.
                        final WatchlistStatus status = InstrumentExtensionsKt.toggleWatchList(symbolInfo);
                        if (status != null) {
                            Context context = binding.getRoot().getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                            ItemResources resources = status.itemResources(context);
                            if (resources != null) {
                                binding.watchlistAction.setBackground(resources.getBackground());
                                TextView textView = binding.watchlistTitle;
                                Intrinsics.checkNotNullExpressionValue(textView, "binding.watchlistTitle");
                                TextViewExtensionsKt.applyTextColor(textView, resources.getTextColor());
                                binding.watchlistTitle.setText(resources.getTitle());
                            }
                        }
                    }
                }
            }
            canUpdate.invoke(true);

            FrameLayout watchlistAction = binding.watchlistAction;
            Intrinsics.checkNotNullExpressionValue(watchlistAction, "binding.watchlistAction");
            // Shows the overlay with a 200 ms animation and blocks taps on the main layout. 500 ms
            // later the posted runnable toggles the overlay back and re-enables taps.
            ViewExtensions.toggleAnimated(watchlistAction, 200L);

            binding.mainLayout.setClickable(false);

            binding.watchlistAction.postDelayed(() -> {
                FrameLayout frameLayout = binding.watchlistAction;
                if (null != frameLayout) {
                    ViewExtensions.toggleAnimated(frameLayout, 200L);
                }

                ConstraintLayout constraintLayout = binding.mainLayout;
                if (null != constraintLayout) {
                    constraintLayout.setClickable(true);
                }
            }, 500L);

            // The item is looked up again by the current adapter position, so the callback
            // receives the row's item as of this tap.
            onPressWatchlistAction.invoke(items.get(holder.getAdapterPosition()));
        });

        // Order entry and chart taps close the row, allow updates again and hand the item on, with
        // no overlay feedback.
        holder.getBinding().btnOrderEntry.setOnClickListener(view -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            swipeHelper.closeLayout(String.valueOf(items.get(holder.getAdapterPosition()).hashCode()));
            canUpdate.invoke(true);

            onPressOrderEntry.invoke(items.get(holder.getAdapterPosition()));
        });

        holder.getBinding().btnChart.setOnClickListener(view -> {
            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
            swipeHelper.closeLayout(String.valueOf(items.get(holder.getAdapterPosition()).hashCode()));
            canUpdate.invoke(true);
            onPressChart.invoke(items.get(holder.getAdapterPosition()));
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(InstrumentViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        Instrument instrument = items.get(position).getAlgorithmInfo();

        // Binding a recycled layout to this item's key lets the helper apply the open or closed
        // state it recorded for this item, not the previous occupant's.
        swipeHelper.bind(holder.getBinding().swipeLayout, String.valueOf(items.get(position).hashCode()));

        holder.updateWatchlistButton(items.get(position));

        // Each cell supplies text, color and a view id, and the id is reassigned on every bind.
        InfoRow descriptionColumn = instrumentInfoMaker.createCell(InstrumentColumn.DESCRIPTION, instrument);
        holder.getBinding().txtSymbolDescription.setText(descriptionColumn.getText());
        holder.getBinding().txtSymbolDescription.setTextColor(descriptionColumn.getTextColor());
        holder.getBinding().txtSymbolDescription.setId(descriptionColumn.getViewId());

        InvestingTextView view = holder.getBinding().txtSymbolDescription;
        Intrinsics.checkNotNullExpressionValue(view, "holder.binding.txtSymbolDescription");
        // An empty description is set to GONE, so it takes no space in the row.
        view.setVisibility(descriptionColumn.getText().length() > 0 ? View.VISIBLE : View.GONE);

        CustomAlertButton button = holder.getBinding().btnOrderEntry;
        Intrinsics.checkNotNullExpressionValue(button, "holder.binding.btnOrderEntry");
        // The order entry button shows only when the session's current account exists, has
        // settings and allows trading. A null account or null settings hides it.
        Account account = ServerApi.Instance.getExecutor().getSession().getCurrentAccount();
        AccountSettings settings = account != null ? account.getSettings() : null;

        button.setVisibility(settings != null && settings.isTradingAllowed() ? View.VISIBLE : View.GONE);

        ImageView imgLogo = holder.getBinding().imgLogo;
        Intrinsics.checkNotNullExpressionValue(imgLogo, "holder.binding.imgLogo");
        SymbolLogoKt.loadSymbolLogo(imgLogo, instrument.getSymbolInfo());

        // getOrNull yields null when fewer columns are configured. For example, with data of size
        // 2 the third cell is built from a null column, and createCell decides what that cell
        // shows.
        InstrumentColumn firstColumn = CollectionsKt.getOrNull(data, 0);
        InfoRow firstCell = instrumentInfoMaker.createCell(firstColumn, instrument);
        holder.getBinding().txtFirstColumn.setText(firstCell.getText());
        holder.getBinding().txtFirstColumn.setTextColor(firstCell.getTextColor());
        holder.getBinding().txtFirstColumn.setId(firstCell.getViewId());

        InstrumentColumn secondColumn = CollectionsKt.getOrNull(data, 1);
        InfoRow secondCell = instrumentInfoMaker.createCell(secondColumn, instrument);
        holder.getBinding().txtSecondColumn.setText(secondCell.getText());
        holder.getBinding().txtSecondColumn.setTextColor(secondCell.getTextColor());
        holder.getBinding().txtSecondColumn.setId(secondCell.getViewId());

        InstrumentColumn thirdColumn = CollectionsKt.getOrNull(data, 2);
        InfoRow thirdCell = instrumentInfoMaker.createCell(thirdColumn, instrument);
        holder.getBinding().txtThirdColumn.setText(thirdCell.getText());
        holder.getBinding().txtThirdColumn.setTextColor(thirdCell.getTextColor());
        holder.getBinding().txtThirdColumn.setId(thirdCell.getViewId());
    }

    @Override
    public void onBindViewHolder(InstrumentViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");

        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Derived from the instrument's hashCode and widened from int to long, so rows with
        // equal-hashing instruments get the same id.
        return items.get(position).getAlgorithmInfo().hashCode();
    }

    /**
     * Compares the snapshots for updateItems. Two rows count as the same item only when the items
     * are equal and their instrument ids match.
     */
    public final class DiffCallback extends DiffUtil.Callback {
        private final List<AlgorithmItem> oldList;
        private final List<AlgorithmItem> newList;

        public DiffCallback(List<AlgorithmItem> oldList, List<AlgorithmItem> newList) {
            super();
            Intrinsics.checkNotNullParameter(oldList, "oldList");
            Intrinsics.checkNotNullParameter(newList, "newList");
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            AlgorithmItem oldItem = oldList.get(oldItemPosition);
            AlgorithmItem newItem = newList.get(newItemPosition);
            return Intrinsics.areEqual(newItem, oldItem) && newItem.getAlgorithmInfo().getInstrumentId() == oldItem.getAlgorithmInfo().getInstrumentId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            AlgorithmItem oldItem = oldList.get(oldItemPosition);
            AlgorithmItem newItem = newList.get(newItemPosition);

            // Only name, description, last price, change percent and the watchlist flag are
            // compared. A change in any other field is not dispatched, so the row is not rebound
            // for it. areEqual treats two nulls as equal.
            return Intrinsics.areEqual(newItem.getAlgorithmInfo().getName(), oldItem.getAlgorithmInfo().getName())
                    && Intrinsics.areEqual(newItem.getAlgorithmInfo().getDescription(), oldItem.getAlgorithmInfo().getDescription())
                    && Intrinsics.areEqual(newItem.getAlgorithmInfo().getLast(), oldItem.getAlgorithmInfo().getLast())
                    && Intrinsics.areEqual(newItem.getAlgorithmInfo().getChangePercent(), oldItem.getAlgorithmInfo().getChangePercent())
                    && Intrinsics.areEqual(newItem.isInWatchlist(), oldItem.isInWatchlist());
        }
    }

}
