/*
 * Shows AlgorithmItem rows as swipeable market-consensus cells, each with a description, a symbol
 * name, a change percent and a bar sized by the absolute change, plus watchlist, order-entry and
 * chart buttons revealed by swiping. setItems replaces the whole list and redraws it.
 * onBindViewHolder fills a row from InstrumentInfoFormatter cells and the current account's
 * trading setting, and onCreateViewHolder wires the listeners once per holder. canUpdate is told
 * false while a row opens or slides, and true after any button action or when a close leaves
 * getOpenState() at 0. Each row is bound in SwipeBinderHelper under its item's swipe key, the same
 * key the button handlers pass to setKey.
 */
package com.lorrerel.view.main.instrumentlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.binding.MarketConsensusBinding;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.cells.AlgorithmItem;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.symbolinfo.InstrumentColumn;
import com.lorrerel.core.symbolinfo.InstrumentInfoFormatter;
import com.lorrerel.investing.customView.InvestingTextView;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.MarketQuote;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.extension.ItemResources;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.NumberExtensionsKt;
import com.lorrerel.utils.extension.SymbolLogoKt;
import com.lorrerel.utils.extension.TextViewExtensionsKt;
import com.lorrerel.utils.extension.ViewExtensions;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;
import com.lorrerel.velocity.R;
import com.lorrerel.view.customViews.CustomAlertButton;
import com.lorrerel.view.customViews.swipeLayout.SwipeBinderHelper;
import com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout;
import com.lorrerel.view.main.consensus.MarketConsensusType;

import java.util.ArrayList;
import java.util.List;

public final class InstrumentListAdapter extends RecyclerView.Adapter<InstrumentViewHolder> {
    /**
     * Receives false on every open or slide, and true after a button press or when a row closes
     * and getOpenState() is 0.
     */
    private final Function1<Boolean, Unit> canUpdate;
    /**
     * Supplies the text, color and view id for each column shown in a row.
     */
    private final InstrumentInfoFormatter infoMaker;
    private final Function1<AlgorithmItem, Unit> onChart;
    private final Function1<AlgorithmItem, Unit> onOrderEntry;
    private final Function1<AlgorithmItem, Unit> onWatchlistAction;
    /**
     * One helper shared by all rows; swiping is switched on in the constructor, before any row is
     * bound.
     */
    private final SwipeBinderHelper swipeState;
    /**
     * The adapter owns this copy and only setItems changes it, so later edits to the caller's list
     * show only after another setItems call.
     */
    private final List<AlgorithmItem> items = new ArrayList();
    /**
     * Sets the bar color on each bind; setDisplayMode does not redraw rows, so a new mode shows
     * only as rows are rebound.
     */
    private MarketConsensusType displayMode = MarketConsensusType.LONG;

    public InstrumentListAdapter(InstrumentInfoFormatter instrumentInfoMaker, Function1<? super Boolean, Unit> canUpdate, Function1<? super AlgorithmItem, Unit> onPressWatchlistAction, Function1<? super AlgorithmItem, Unit> onPressOrderEntry, Function1<? super AlgorithmItem, Unit> onPressChart) {
        Intrinsics.checkNotNullParameter(instrumentInfoMaker, "instrumentInfoMaker");
        Intrinsics.checkNotNullParameter(canUpdate, "canUpdate");
        Intrinsics.checkNotNullParameter(onPressWatchlistAction, "onPressWatchlistAction");
        Intrinsics.checkNotNullParameter(onPressOrderEntry, "onPressOrderEntry");
        Intrinsics.checkNotNullParameter(onPressChart, "onPressChart");
        this.infoMaker = instrumentInfoMaker;
        this.canUpdate = (Function1<Boolean, Unit>) canUpdate;
        this.onWatchlistAction = (Function1<AlgorithmItem, Unit>) onPressWatchlistAction;
        this.onOrderEntry = (Function1<AlgorithmItem, Unit>) onPressOrderEntry;
        this.onChart = (Function1<AlgorithmItem, Unit>) onPressChart;
        SwipeBinderHelper swipeBinderHelper = new SwipeBinderHelper();
        swipeBinderHelper.setSwipeEnabled(true);
        this.swipeState = swipeBinderHelper;
    }

    public final void setDisplayMode(MarketConsensusType type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.displayMode = type;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Copies newList, so the caller may change or reuse it afterwards. notifyDataSetChanged
     * rebinds every visible row, and an empty list clears the display.
     */
    public final void setItems(List<AlgorithmItem> newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.items.clear();
        this.items.addAll(newList);
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(InstrumentViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Instrument instrument = this.items.get(i).getAlgorithmInfo();
        // Ties the possibly recycled row layout to SwipeBinderHelper under this item's swipe key
        // rather than under the key of the item it showed before.
        this.swipeState.bindLayout(holder.getBinding().rootLayout, String.valueOf(ViewExtensionsKt.getSwipeKey(this.items.get(i))));
        holder.bindWatchlistState(this.items.get(i));
        // Each InfoRow carries text, color and an id, and setId replaces the id the view had from
        // the layout.
        InfoRow infoRowCreateCell = this.infoMaker.createCell(InstrumentColumn.DESCRIPTION, instrument);
        holder.getBinding().txtSymbolDescription.setText(infoRowCreateCell.getText());
        holder.getBinding().txtSymbolDescription.setTextColor(infoRowCreateCell.getTextColor());
        holder.getBinding().txtSymbolDescription.setId(infoRowCreateCell.getId());
        InvestingTextView investingTextView = holder.getBinding().txtSymbolDescription;
        Intrinsics.checkNotNullExpressionValue(investingTextView, "holder.binding.txtSymbolDescription");
        // The description collapses whenever the formatter returns empty text: "" gives GONE, and
        // any one character gives VISIBLE.
        investingTextView.setVisibility(infoRowCreateCell.getText().length() > 0 ? View.VISIBLE : View.GONE);
        ImageView imageView = holder.getBinding().btnInfo;
        Intrinsics.checkNotNullExpressionValue(imageView, "holder.binding.btnInfo");
        imageView.setVisibility(instrument.isInfoVisible() ? View.VISIBLE : View.GONE);
        CustomAlertButton customAlertButton = holder.getBinding().btnOrderEntry;
        Intrinsics.checkNotNullExpressionValue(customAlertButton, "holder.binding.btnOrderEntry");
        // The order button shows only when there is a current account with non-null settings that
        // have trading enabled; a null account or null settings hides it. The account is looked up
        // again on every bind.
        Account account = ServerApi.Instance.getExecutor().getCurrentAccount();
        AccountSettings settings;
        customAlertButton.setVisibility((account == null || (settings = account.getSettings()) == null || !settings.isTradingEnabled()) ? View.GONE : View.VISIBLE);
        ImageView imageView2 = holder.getBinding().imgLogo;
        Intrinsics.checkNotNullExpressionValue(imageView2, "holder.binding.imgLogo");
        SymbolLogoKt.loadSymbolLogo(imageView2, instrument.getSymbolInfo());
        InfoRow infoRowCreateCell2 = this.infoMaker.createCell(InstrumentColumn.FULL_SYMBOL_NAME, instrument);
        holder.getBinding().txtItem0.setText(infoRowCreateCell2.getText());
        holder.getBinding().txtItem0.setTextColor(infoRowCreateCell2.getTextColor());
        holder.getBinding().txtItem0.setId(infoRowCreateCell2.getId());
        InfoRow infoRowCreateCell3 = this.infoMaker.createCell(InstrumentColumn.MARKET_CONSENSUS_CHANGE_PERCENT, instrument);
        holder.getBinding().txtItem1.setText(infoRowCreateCell3.getText());
        holder.getBinding().txtItem1.setTextColor(infoRowCreateCell3.getTextColor());
        holder.getBinding().txtItem1.setId(infoRowCreateCell3.getId());
        // The bar color follows displayMode, which starts as LONG.
        int colorResId = displayMode.getColorResId();
        holder.getBinding().progressBar.setBackgroundColor(ContextCompat.getColor(holder.getBinding().progressBar.getContext(), colorResId));
        // Fall back to the quote's change percent, then to zero
        Double dValueOf = instrument.getChangeValue();
        if (dValueOf == null) {
            SymbolInfo symbolInfo = instrument.getSymbolInfo();
            MarketQuote bidSide;
            if (symbolInfo != null && (bidSide = symbolInfo.getBidSide()) != null) {
                dValueOf = bidSide.getChangePercent();
            }
            if (dValueOf == null) {
                dValueOf = Double.valueOf(0.0d);
            }
        }
        // Only the magnitude counts. A change of -3.5 gives 3.5, so the bar takes 3.5 / 100 =
        // 0.035 of its constrained width.
        float fAbs = Math.abs((float) dValueOf.doubleValue());
        ViewGroup.LayoutParams layoutParams = holder.getBinding().progressBar.getLayoutParams();
        // When the bar's params are not ConstraintLayout params, the width step is skipped; the
        // description is still set and a layout is still requested.
        if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
            layoutParams = null;
        }
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
        if (layoutParams2 != null) {
            layoutParams2.matchConstraintPercentWidth = fAbs / 100.0f;
        }
        // The content description holds the same absolute value that sizes the bar.
        holder.getBinding().progressBar.setContentDescription(NumberExtensionsKt.formatNumberWithMode(fAbs, 2, null, null));
        // Changing matchConstraintPercentWidth in place does not start a layout pass by itself, so
        // the new width needs this request.
        holder.getBinding().progressBar.requestLayout();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // The id is the hashCode of the item's Instrument, so items with equal instruments share
        // an id.
        return this.items.get(position).getAlgorithmInfo().hashCode();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public InstrumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated without attaching to parent, because RecyclerView adds the row itself.
        final MarketConsensusBinding marketConsensusBindingInflate = MarketConsensusBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(marketConsensusBindingInflate, "inflate(\n            Lay…          false\n        )");
        final InstrumentViewHolder instrumentViewHolder = new InstrumentViewHolder(marketConsensusBindingInflate);
        // Listeners are set once per holder and read the adapter position at the moment of the
        // event, because the holder is reused for different items.
        instrumentViewHolder.getBinding().rootLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override // com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout.SwipeListener
            public void onClosed(SwipeRevealLayout view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // After a close, canUpdate gets true only if getOpenState() reports 0, so another
                // open row keeps it false.
                InstrumentListAdapter.this.canUpdate.invoke(Boolean.valueOf(InstrumentListAdapter.this.swipeState.getOpenState() == 0));
            }

            @Override // com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout.SwipeListener
            public void onOpened(SwipeRevealLayout view) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Opening, like sliding below, always reports false.
                InstrumentListAdapter.this.canUpdate.invoke(false);
            }

            @Override // com.lorrerel.view.customViews.swipeLayout.SwipeRevealLayout.SwipeListener
            public void onSlide(SwipeRevealLayout view, float slideOffset) {
                Intrinsics.checkNotNullParameter(view, "view");
                InstrumentListAdapter.this.canUpdate.invoke(false);
            }
        });
        instrumentViewHolder.getBinding().btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                InstrumentListAdapter.showExpertChoiceInfo(view);
            }
        });
        instrumentViewHolder.getBinding().btnActionWatchlist.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                InstrumentListAdapter.onWatchlistClick(InstrumentListAdapter.this, instrumentViewHolder, marketConsensusBindingInflate, view);
            }
        });
        instrumentViewHolder.getBinding().btnOrderEntry.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                InstrumentListAdapter.onOrderEntryClick(InstrumentListAdapter.this, instrumentViewHolder, view);
            }
        });
        instrumentViewHolder.getBinding().btnChart.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                InstrumentListAdapter.onChartClick(InstrumentListAdapter.this, instrumentViewHolder, view);
            }
        });
        return instrumentViewHolder;
    }

    /**
     * Shows the expert choice string as a message on the tapped info button, using that helper's
     * default for its omitted argument.
     */
    private static final void showExpertChoiceInfo(View view) {
        View it = view;
        Intrinsics.checkNotNullExpressionValue(it, "it");
        ViewExtensions.showMessage$default(it, ResourceStrings.instance.getString(R.string.fragment_market_consensus_expert_choice), null, 2, null);
    }

    /**
     * Toggles the row's symbol in the watchlist, styles and briefly shows a status overlay, then
     * passes the item to the host callback and records its swipe key.
     */
    private static final void onWatchlistClick(InstrumentListAdapter instrumentListAdapter, InstrumentViewHolder holder, final MarketConsensusBinding binding, View view) {
        Intrinsics.checkNotNullParameter(instrumentListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullParameter(binding, "$binding");
        // A holder with no adapter position, such as one being removed, ignores the tap; otherwise
        // items.get would be called with -1.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        AlgorithmItem algorithmItem = instrumentListAdapter.items.get(holder.getAdapterPosition());
        // A null anywhere in the chain (item, instrument, symbol, returned status or resources)
        // skips only the overlay styling; the fade, the callbacks and setKey still run.
        if (algorithmItem != null) {
            Instrument algorithmInfo = algorithmItem.getAlgorithmInfo();
            if (algorithmInfo != null) {
                SymbolInfo symbolInfo = algorithmInfo.getSymbolInfo();
                if (symbolInfo != null) {
                    // The status returned by the toggle supplies the overlay background, text
                    // color and title through its resources for this context.
                    WatchlistStatus watchlistStatusToggleWatchList = InstrumentExtensionsKt.toggleWatchList(symbolInfo);
                    if (watchlistStatusToggleWatchList != null) {
                        Context context = binding.getRoot().getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
                        ItemResources itemResourcesItemResources = watchlistStatusToggleWatchList.itemResources(context);
                        if (itemResourcesItemResources != null) {
                            binding.watchlistAction.setBackground(itemResourcesItemResources.getBackground());
                            TextView textView = binding.watchlistTitle;
                            Intrinsics.checkNotNullExpressionValue(textView, "binding.watchlistTitle");
                            TextViewExtensionsKt.applyTextColor(textView, itemResourcesItemResources.getTextColor());
                            binding.watchlistTitle.setText(itemResourcesItemResources.getTitle());
                        }
                    }
                }
            }
        }
        instrumentListAdapter.canUpdate.invoke(true);
        FrameLayout frameLayout = binding.watchlistAction;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "binding.watchlistAction");
        ViewExtensions.fadeIn(frameLayout, 200L);
        // The container stops taking clicks until the restore runs 500 ms after the tap, which is
        // 300 ms after the 200 ms fade-in ends.
        binding.container.setClickable(false);
        binding.watchlistAction.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                InstrumentListAdapter.restoreWatchlistAction(binding);
            }
        }, 500L);
        // The host gets the tapped item, and then setKey records that item's swipe key in
        // SwipeBinderHelper.
        instrumentListAdapter.onWatchlistAction.invoke(instrumentListAdapter.items.get(holder.getAdapterPosition()));
        instrumentListAdapter.swipeState.setKey(String.valueOf(ViewExtensionsKt.getSwipeKey(instrumentListAdapter.items.get(holder.getAdapterPosition()))));
    }

    /**
     * Ends the overlay started by onWatchlistClick: it fades out over 200 ms and the container
     * takes clicks again.
     */
    private static final void restoreWatchlistAction(MarketConsensusBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "$binding");
        FrameLayout frameLayout = binding.watchlistAction;
        if (frameLayout != null) {
            ViewExtensions.fadeOut(frameLayout, 200L);
        }
        ConstraintLayout constraintLayout = binding.container;
        if (constraintLayout != null) {
            constraintLayout.setClickable(true);
        }
    }

    /**
     * The swipe key and the true flag are set before the order-entry callback receives the item,
     * so both are in place while that callback runs.
     */
    private static final void onOrderEntryClick(InstrumentListAdapter instrumentListAdapter, InstrumentViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(instrumentListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        instrumentListAdapter.swipeState.setKey(String.valueOf(ViewExtensionsKt.getSwipeKey(instrumentListAdapter.items.get(holder.getAdapterPosition()))));
        instrumentListAdapter.canUpdate.invoke(true);
        instrumentListAdapter.onOrderEntry.invoke(instrumentListAdapter.items.get(holder.getAdapterPosition()));
    }

    /**
     * Same steps and order as onOrderEntryClick, except that the item goes to the chart callback.
     */
    private static final void onChartClick(InstrumentListAdapter instrumentListAdapter, InstrumentViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(instrumentListAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        instrumentListAdapter.swipeState.setKey(String.valueOf(ViewExtensionsKt.getSwipeKey(instrumentListAdapter.items.get(holder.getAdapterPosition()))));
        instrumentListAdapter.canUpdate.invoke(true);
        instrumentListAdapter.onChart.invoke(instrumentListAdapter.items.get(holder.getAdapterPosition()));
    }
}
