/*
 * Drives the strike table of an options screen. It reads the selected underlying, expiry and
 * option chain from the papers presenter, builds rows for the strikes around the underlying price,
 * and pushes the results to the attached view; every view call is skipped while no view is
 * attached. rebuildRows owns the row list and its market-data subscriptions, and it unsubscribes
 * the old rows before refilling them. updateHeader and updateStrikeTitle refresh the expiry strip
 * and the strike count. subscribeToEvents and unsubscribeAll bracket the live period: timer,
 * event-bus and LiveData handlers and quote subscriptions are set up in the first and torn down in
 * the second. Reconnects and alert removals rerun the header, title and rows, while series and
 * range changes rerun the title and rows.
 */
package com.lorrerel.view.main.optionMaster.contract;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.collections.CollectionsKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.resources.ResourceStrings;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.OptionLeg;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.model.cells.OrderSelection;
import com.lorrerel.core.cells.SettingsChangedEvent;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.core.symbolinfo.QuoteInfoProvider;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.fix.messages.OptionQuote;
import com.lorrerel.profinanceapi.model.events.AlertRemoveEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.b.format.OptionType;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.model.managers.InstrumentRequestExt;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.StrikeRange;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.utils.extension.ViewExtensionsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.optionMaster.OptionsMasterPapersPresenter;
import com.lorrerel.view.main.optionMaster.strategies.CustomStrategy;
import com.lorrerel.view.main.optionMaster.strategies.SingleOptionStrategy;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OptionsMasterStrikesPresenter extends BasePresenter<OptionMasterView> {

    public static final Companion Companion = new Companion(null);

    /**
     * Source of the header quote fields for the selected paper; addCurrentEntry copies its output
     * into pendingEntries.
     */
    private final QuoteInfoProvider quoteInfoFields;
    /**
     * Holds the shared selection state (symbol, expiry, option chain, orders, strategy) that every
     * refresh here reads and that the actions here change.
     */
    private final OptionsMasterPapersPresenter papers;
    /**
     * Rx subscriptions made in subscribeToEvents; selectSymbol treats a size above zero as meaning
     * the presenter is live.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Header quote entries for the selected paper, refilled through replaceAllItems; the field is
     * final, so getEntries always hands out the same list.
     */
    private final List<OrderField> pendingEntries;
    /**
     * Rows of the strike table; rebuildRows clears and refills this same list and subscribes the
     * call and put of every row it adds.
     */
    private final List<OptionLeg> strikeRows;
    /**
     * Remembers the selected row and its instrument across rebuilds; if that row reappears it
     * keeps the selection, otherwise the row at the computed index is picked.
     */
    private final OrderSelection selection;
    /**
     * Forwards the papers presenter's state to the observer added in subscribeToEvents;
     * unsubscribeAll removes that source again.
     */
    private MediatorLiveData<OptionsMasterPapersPresenter.ViewState> papersLiveData;

    /**
     * Starts with no rows, no entries and an empty selection; nothing is subscribed until
     * subscribeToEvents runs.
     */
    public OptionsMasterStrikesPresenter(QuoteInfoProvider prepareQuoteInfoFields, OptionsMasterPapersPresenter papers) {
        quoteInfoFields = prepareQuoteInfoFields;
        this.papers = papers;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        pendingEntries = new ArrayList<>();
        strikeRows = new ArrayList<>();
        selection = new OrderSelection(null, null);
        papersLiveData = new MediatorLiveData<>();
    }

    /**
     * Reacts only to the end of a reconnect by redoing the full refresh sequence, the same one an
     * alert removal triggers; every other connection state is ignored.
     */
    private final void handleSessionEvent(ConnectionEvent event) {
        switch (event.getState()) {
            case END_OF_RECONNECT:
                updateHeader();
                updateStrikeTitle();
                rebuildRows();
                // Has to come after updateHeader, which turns bid off; this turns it back on only
                // when the connection is up.
                enableTradingWhenConnected();
                break;
            default:
                break;
        }
    }

    /**
     * Subscribes this presenter to both level and level-3 data for the call and put symbol of each
     * row, skipping null sides or ids. unsubscribeFromRows undoes the same set, so both must be
     * given the same rows.
     */
    private final void subscribeToRows(List<OptionLeg> rows) {
        for (OptionLeg leg : rows) {
            SymbolInfo firstInfo = leg.getCall();
            if (firstInfo != null) {
                SymbolId id = firstInfo.getSymbolId();
                if (id != null) {
                    SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), id, this, null, 4, null);
                    SubscriptionManager.subscribeLevel3$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), id, this, null, 4, null);
                }
            }
            SymbolInfo secondInfo = leg.getPut();
            if (secondInfo != null) {
                SymbolId id = secondInfo.getSymbolId();
                if (id != null) {
                    SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), id, this, null, 4, null);
                    SubscriptionManager.subscribeLevel3$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), id, this, null, 4, null);
                }
            }
        }
    }

    //region Internal
    private final void updateHeader() {
        // The expiry list is rebuilt first so every view call below sees the fresh expiries.
        papers.rebuildExpiries();
        OptionMasterView view = getView();
        if (view != null) {
            // Bid stays off until enableTradingWhenConnected turns it back on.
            view.setBidEnabled(false);
        }
        view = getView();
        if (view != null) {
            view.showItems(papers.getExpiries());
        }
        view = getView();
        if (view != null) {
            // The flag passed is true exactly when there are no expiries.
            view.setVisible(papers.getExpiries().isEmpty());
        }
        if (!papers.getExpiries().isEmpty()) {
            view = getView();
            if (view != null) {
                // indexOf gives -1 when the selected expiry is not in the rebuilt list, and that
                // -1 is passed on unchanged.
                view.setColorRes(CollectionsKt.indexOf(papers.getExpiries(), papers.getSelectedExpiry()));
            }
        }
    }

    /**
     * Drops the old rows and their subscriptions, then finds the quote whose strike is nearest the
     * underlying price. It takes that quote's neighbours for the configured strike range and
     * resolves call and put symbols for each. Finally it restores or picks the selected row and
     * tells the view which index to mark.
     */
    private final void rebuildRows() {
        // Unsubscribing has to happen before clear, because it walks the rows to find their
        // symbols.
        unsubscribeFromRows(strikeRows);
        strikeRows.clear();
        OptionSeries series = papers.getSelectedExpiry();
        double selectedStrike = 0.0;
        SymbolInfo paperInfo;
        Instrument chain;
        ConcurrentHashMap<Long, ExpiryBean> expiries;
        ExpiryBean expiryBean;
        int index;
        // If any link in this chain is missing, the table ends up empty and the index stays 0.
        if (series != null
                && (paperInfo = papers.getSelectedSymbol()) != null
                && (chain = papers.getOptionChain()) != null
                && (expiries = chain.getExpiries()) != null
                && (expiryBean = expiries.get(series.getExpiryId())) != null) {
            List<OptionQuote> quotes = new ArrayList<>();
            // Strikes with neither a call nor a put are left out.
            for (OptionQuote quote : expiryBean.getOptionQuotes()) {
                boolean hasPut = quote.hasPut();
                if (quote.hasCall() | hasPut) {
                    quotes.add(quote);
                }
            }

            List<OptionQuote> sortedQuotes = CollectionsKt.sortedWith(quotes, new StrikeComparator());
            // Find the strike closest to the underlying price and on which side of it the price lies
            double minDistance = Double.MAX_VALUE;
            double underlyingPrice = OptionLeg.Companion.underlyingPrice(papers.getSelectedSymbol());
            int side = 1;
            index = 0;
            int position = 0;
            // The quotes are sorted, so the distance shrinks and then grows, and the loop stops at
            // the first quote that is not strictly closer. Example: strikes 90, 95, 100, 105 with
            // underlying 98 give distances 8, 3, 2, 7, so the loop stops at 105 with index 2
            // (strike 100) and side -1, because 98 <= 100. On a tie, such as 95 and 100 around
            // 97.5, the lower strike wins.
            for (OptionQuote quote : sortedQuotes) {
                double distance = Math.abs(quote.getStrike() - underlyingPrice);
                // A NaN distance also ends the loop, on the first quote, leaving index 0 and side
                // 1.
                if (!(distance < minDistance)) {
                    break;
                }
                side = underlyingPrice <= quote.getStrike()
                        ? -1
                        : 1;
                index = position;
                position++;
                minDistance = distance;
            }
            // getOrNull covers an empty list, in which case selectedStrike stays 0.0.
            OptionQuote selectedQuote = CollectionsKt.getOrNull(sortedQuotes, index);
            if (selectedQuote != null) {
                selectedStrike = selectedQuote.getStrike();
            }
            // takeNeighbors gets the closest index, the strike range count and the side; each
            // quote it returns may become one row.
            Iterable neighbors = (Iterable) ListUtilsKt.takeNeighbors(
                    sortedQuotes,
                    index, AppSettings.INSTANCE.getOptionMasterSettings().getStrikeRange().getCount(), side);
            for (Object element : neighbors) {
                OptionQuote quote = (OptionQuote) element;
                Instrument optionChain = papers.getOptionChain();
                List<Integer> primaryIds;
                Integer groupId;
                // The group id for the symbol ids comes from the chain's first route id, or else
                // its first trade route id. A quote with neither is skipped and gets no row.
                if (optionChain == null
                        || (primaryIds = optionChain.getRouteIds()) == null
                        || (groupId = CollectionsKt.firstOrNull(primaryIds)) == null) {
                    Instrument fallbackChain = papers.getOptionChain();
                    List<Integer> fallbackIds;
                    if (fallbackChain != null && (fallbackIds = fallbackChain.getTradeRouteIds()) != null) {
                        groupId = CollectionsKt.firstOrNull(fallbackIds);
                    } else {
                        groupId = null;
                    }
                    if (groupId == null) {
                        continue;
                    }
                }
                int groupIdValue = groupId;

                ConcurrentHashMap<PriceKey, OptionGroupBean> callPrices = expiryBean.getOptionGroups();
                Double callStrike = quote.getStrike();
                // Call and put prices share one map and are told apart by the option type's
                // ordinal in the PriceKey.
                byte callOrPut = (byte) OptionType.OPTION_CALL_VANILLA.ordinal();
                OptionGroupBean callPriceBean = callPrices.get(new PriceKey(callStrike, callOrPut));
                SymbolInfo callInfo;
                if (callPriceBean != null) {
                    long instrumentId = callPriceBean.getId();
                    // The row symbol is looked up in the setup data cache by group id plus the
                    // price bean's id; a missing bean or cache entry leaves that side null.
                    SymbolId symbolId = new SymbolId(groupIdValue, instrumentId, false, 0);
                    callInfo = ServerApi.Instance.getExecutor().getSetupDataCache().getPositionsByKey().get(symbolId);
                } else {
                    callInfo = null;
                }

                ConcurrentHashMap<PriceKey, OptionGroupBean> putPrices = expiryBean.getOptionGroups();
                Double putStrike = quote.getStrike();
                byte putOrCall = (byte) OptionType.OPTION_PUT_VANILLA.ordinal();
                OptionGroupBean putPriceBean = putPrices.get(new PriceKey(putStrike, putOrCall));
                SymbolInfo putInfo;
                if (putPriceBean != null) {
                    long instrumentId = putPriceBean.getId();
                    SymbolId symbolId = new SymbolId(groupIdValue, instrumentId, false, 0);
                    putInfo = ServerApi.Instance.getExecutor().getSetupDataCache().getPositionsByKey().get(symbolId);
                } else {
                    putInfo = null;
                }

                // The strike label is formatted with the call symbol, falling back to the put;
                // with neither, or a null result, the label is empty.
                SymbolInfo labelInfo;
                if (callInfo == null) {
                    labelInfo = putInfo;
                } else {
                    labelInfo = callInfo;
                }
                String label;
                if (labelInfo == null
                        || (label = labelInfo.formatPrice(quote.getStrike(), false, false, com.lorrerel.profinanceapi.b.format.DetailLevel.NONE)) == null) {
                    label = "";
                }
                // canTrade is the negation of isSelectionOpen at the moment the row is built.
                boolean canTrade = !papers.isSelectionOpen();
                // OptionLeg receives the put before the call.
                strikeRows.add(new OptionLeg(paperInfo, putInfo, callInfo, label, true, canTrade));
            }
        } else {
            index = 0;
        }

        // Subscriptions are made once the list is complete; an empty list subscribes nothing.
        subscribeToRows(this.strikeRows);

        // For a limited range, index is found again as the first row whose call reference price
        // equals the chosen strike, using exact double equality; -1 means no row matched. With
        // ALL, index stays the position in the sorted quotes.
        if (AppSettings.INSTANCE.getOptionMasterSettings().getStrikeRange() != StrikeRange.ALL) {
            Iterator<OptionLeg> iterator = this.strikeRows.iterator();
            index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                SymbolInfo firstInfo = iterator.next().getCall();
                if (firstInfo != null && firstInfo.getReferencePrice() == selectedStrike) {
                    break;
                }
                index++;
            }
        }
        if (!this.strikeRows.isEmpty()) {
            // A previously selected row that is still present keeps the selection and sets the
            // marked index; contains and indexOf rely on OptionLeg equality.
            if (CollectionsKt.contains(this.strikeRows, selection.getLeg())) {
                index = CollectionsKt.indexOf(this.strikeRows, selection.getLeg());
            } else {
                // Otherwise the row at index becomes the selection, with the call as instrument or
                // the put when there is no call. An index of -1 gives null and leaves the
                // selection unchanged.
                OptionLeg leg = CollectionsKt.getOrNull(this.strikeRows, index);
                if (leg != null) {
                    selection.setLeg(leg);
                    OrderSelection orSelection = selection;
                    SymbolInfo primary = leg.getCall();
                    orSelection.setInstrument(primary == null ? leg.getPut() : primary);
                }
            }
        }

        OptionMasterView view = getView();
        if (view != null) {
            view.notifyDataChanged();
        }
        view = getView();
        if (view != null) {
            // index can be -1 here when no row matched the strike.
            view.setTitleRes(index);
        }
        view = getView();
        if (view != null) {
            // Refreshing is shown while the table is empty.
            view.setRefreshing(strikeRows.isEmpty());
        }
    }

    /**
     * Counts the strikes of the selected expiry that have a call or a put and shows the count in
     * the strike header, capped by the strike range count. With no strikes it shows the bare title
     * and turns ask off. Example: 40 strikes with a range count of 10 format the placeholder with
     * 10.
     */
    private final void updateStrikeTitle() {
        int count = 0;
        Instrument chain = papers.getOptionChain();

        if (chain != null) {
            ConcurrentHashMap<Long, ExpiryBean> expiries = chain.getExpiries();
            if (expiries != null) {
                OptionSeries series = papers.getSelectedExpiry();
                // Without a selected series the lookup uses the key -1.
                ExpiryBean expiryBean = expiries.get(series != null ? series.getExpiryId() : -1L);
                if (expiryBean != null) {
                    List<OptionQuote> strikeQuotes = expiryBean.getOptionQuotes();
                    if (strikeQuotes != null) {
                        List<OptionQuote> strikes = new ArrayList<>();
                        for (OptionQuote quote : strikeQuotes) {
                            boolean hasPut = quote.hasPut();
                            if (quote.hasCall() | hasPut) {
                                strikes.add(quote);
                            }
                        }
                        count = strikes.size();
                    }
                }
            }
        }
        if (count <= 0) {
            OptionMasterView view = getView();
            if (view != null) {
                view.setAskEnabled(false);
            }
            view = getView();
            if (view != null) {
                view.showMessage(ResourceStrings.instance.getString(R.string.fragment_option_master_strike));
            }
            return;
        }
        OptionMasterView view = getView();
        if (view != null) {
            view.setAskEnabled(true);
        }
        view = getView();
        if (view != null) {
            String title = ResourceStrings.instance.getString(R.string.fragment_option_master_strike);
            String countText = String.format(ResourceStrings.instance.getString(R.string.placeholder_parenthesis),
                    Integer.valueOf(Math.min(count, AppSettings.INSTANCE.getOptionMasterSettings().getStrikeRange().getCount())));
            view.showMessage(title + " " + countText);
        }
    }

    /**
     * With no selected paper nothing is replaced, so the previous entries stay in the list.
     */
    private final void addCurrentEntry() {
        SymbolInfo paper = papers.getSelectedSymbol();
        if (paper != null) {
            ListUtilsKt.replaceAllItems(pendingEntries, quoteInfoFields.getOptionMasterHeaderQuotes(paper));
            OptionMasterView view = getView();
            if (view != null) {
                view.refreshHeaderQuotes();
            }
        }
    }

    /**
     * Guarded by runIfNotNull on the option chain and by the connection check, this turns bid back
     * on and requests instruments for the selected index. It is the counterpart to the bid
     * shutdown in updateHeader.
     */
    private final void enableTradingWhenConnected() {
        ViewExtensionsKt.runIfNotNull(papers.getOptionChain(), () -> {
            if (ServerApi.Instance.getExecutor().getConnection().isConnected()) {
                OptionMasterView view = getView();
                if (view != null) {
                    view.setBidEnabled(true);
                }
                InstrumentRequestExt.requestInstruments(ServerApi.Instance.getExecutor().getInstrumentManager(), null,
                        getPapers().getSelectedIndex(), 1, null);
            }
            return Unit.INSTANCE;
        });
    }//endregion

    //region Actions
    public final void selectSymbol(int index, String symbolId) {
        // Switches the underlying to the symbol with the given id. When events are live it moves
        // the quote subscription from the old paper to the new one, then clears the item list,
        // shows the new paper's order info and rebuilds the header.
        OptionMasterView view = getView();
        if (view != null) {
            view.setSelectedIndex(papers.getOrderCount());
        }
        view = getView();
        if (view != null) {
            view.showPaperMarker(papers.getCurrentStrategy());
        }
        OptionsMasterPapersPresenter papersPresenter = papers;
        // An unknown id gives null info, and papers.selectSymbol then receives a null id.
        SymbolInfo symbolInfo = ServerApi.Instance.getExecutor().getInstruments().getSymbolInfoMap().get(new SymbolId(symbolId));
        // Non-empty disposables mean subscribeToEvents has run and unsubscribeAll has not cleared
        // it since.
        boolean subscribed = disposables.size() > 0;
        if (subscribed) {
            // Must run before papers.selectSymbol, because unsubscribeFromCurrentPaper reads the
            // selected symbol and would miss the old paper afterwards.
            unsubscribeFromCurrentPaper();
        }
        papersPresenter.selectSymbol(symbolInfo != null ? symbolInfo.getSymbolId() : null, index);
        if (subscribed) {
            subscribeToCurrentPaper();
        }
        view = getView();
        if (view != null) {
            view.showItems(ViewExtensionsKt.emptyItems(null));
        }
        SymbolInfo selectedSymbol = papers.getSelectedSymbol();
        if (selectedSymbol != null) {
            view = getView();
            if (view != null) {
                view.showOrderInfo(selectedSymbol);
            }
        }

        updateHeader();
    }

    public final void setSeries(OptionSeries series) {
        // Stored first, because both refreshes below read the selected expiry.
        papers.setSelectedExpiry(series);
        updateStrikeTitle();
        rebuildRows();
    }

    public final void onQuoteClicked(SymbolId symbolId, QuoteField data) {
        // Clicking a quote toggles an order: an existing order for the symbol is removed,
        // otherwise one is opened.
        if (papers.hasOrder(symbolId)) {
            papers.removeOrder(symbolId);
        } else {
            // Side 0 is used for ASK and side 1 for any other field.
            int side = data == QuoteField.ASK ? 0 : 1;
            papers.openOrder(symbolId, Integer.valueOf(side));
        }

        OptionMasterView view = getView();
        if (view != null) {
            view.clearItems();
        }
        view = getView();
        if (view != null) {
            view.setSelectedIndex(papers.getOrderCount());
        }
    }

    public final void setFilter(StrikeRange value) {
        // Written to the app settings first, because updateStrikeTitle and rebuildRows read the
        // range from there.
        AppSettings.INSTANCE.getOptionMasterSettings().setStrikeRange(value);
        updateStrikeTitle();
        rebuildRows();
    }

    //region Properties
    public final OptionsMasterPapersPresenter getPapers() {
        return papers;
    }

    public final List<OrderField> getEntries() {
        // Returns the live list itself; its contents change whenever the header entries are
        // refreshed.
        return pendingEntries;
    }

    public final List<OptionLeg> getRows() {
        // Returns the live row list, which rebuildRows refills in place before calling
        // notifyDataChanged.
        return strikeRows;
    }

    public final MediatorLiveData<OptionsMasterPapersPresenter.ViewState> getPapersLiveData() {
        return papersLiveData;
    }

    public final TimeZone getTimeZone() {
        return ServerApi.Instance.getConnectionManager().getTimeZone();
    }
    //endregion

    /** The strike header, once it counts strikes, picks the strike range. */
    public final void onStrikeClick() {
        OptionMasterView view = getView();
        if (view != null) {
            view.showStrikeRangeChoice();
        }
    }

    /** The filter button picks the strike range as well. */
    public final void onFilterClick() {
        OptionMasterView view = getView();
        if (view != null) {
            view.showStrikeRangeChoice();
        }
    }

    public final void notifyTableChanged() {
        OptionMasterView view = getView();
        if (view != null) {
            view.refreshTable();
        }
    }

    /**
     * Clears all orders and, unless a single-option strategy is active, switches to the first
     * CustomStrategy among the applicable strategies. It then resets the view's items, marker and
     * selected index.
     */
    public final void selectFirstPaper() {
        this.papers.clearOrders();
        if (!(this.papers.getCurrentStrategy() instanceof SingleOptionStrategy)) {
            OptionsMasterPapersPresenter papersPresenter = this.papers;
            Iterator iterator = ((Iterable) papersPresenter.getApplicableStrategies()).iterator();
            Strategy strategy;
            do {
                if (!iterator.hasNext()) {
                    // Thrown when no applicable strategy is a CustomStrategy.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                strategy = (Strategy) iterator.next();
            } while (!(strategy instanceof CustomStrategy));
            papersPresenter.setCurrentStrategy(strategy);
        }

        OptionMasterView view = getView();
        if (view != null) {
            view.clearItems();
        }
        view = getView();
        if (view != null) {
            view.showPaperMarker(this.papers.getCurrentStrategy());
        }
        view = getView();
        if (view != null) {
            view.setSelectedIndex(this.papers.getOrderCount());
        }
    }
    //endregion

    //region Live cycle
    public final void subscribeToEvents() {
        // Pair each call with unsubscribeAll, since a second call without it adds the timer and
        // event handlers again. The header entries are filled once here, because the timer's first
        // tick comes only after 300 ms.
        addCurrentEntry();

        // Every 300 ms, on the main thread, the item list is cleared and the header entries are
        // refilled.
        io.reactivex.Observable ticks = io.reactivex.Observable.interval(300L, 300L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.disposables.add(ticks.subscribe(tick -> {
            OptionMasterView view = getView();
            if (view != null) {
                view.clearItems();
            }
            addCurrentEntry();
        }));

        io.reactivex.Observable connectionEvents = EventBus.INSTANCE.observe(ConnectionEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.disposables.add(connectionEvents.subscribe(event -> {
            handleSessionEvent((ConnectionEvent) event);
        }));

        io.reactivex.Observable settingsEvents = EventBus.INSTANCE.observe(SettingsChangedEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.disposables.add(settingsEvents.subscribe(event -> {
            OptionMasterView view = getView();
            if (view != null) {
                view.notifyDataChanged();
            }
        }));

        io.reactivex.Observable alertEvents = EventBus.INSTANCE.observe(AlertRemoveEvent.class);
        // Only removals for the instrument whose id equals the selected index trigger a refresh;
        // this filter runs before the switch to the main thread.
        io.reactivex.Observable matchingAlertEvents = alertEvents.filter((io.reactivex.functions.Predicate<Object>) event -> {
            return getPapers().getSelectedIndex() == ((AlertRemoveEvent) event).getInstrument().getInstrumentId();
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        this.disposables.add(matchingAlertEvents.subscribe(event -> {
            updateHeader();
            updateStrikeTitle();
            rebuildRows();
        }));

        // MediatorLiveData passes state changes on only while it has active observers. Each change
        // redraws the marker and selected index, and an Error state also sets the subtitle.
        this.papersLiveData.addSource(papers.getState(), (Observer) new FunctionObserver(state -> {
            OptionMasterView view = getView();
            if (view != null) {
                view.clearItems();
            }
            view = getView();
            if (view != null) {
                view.showPaperMarker(getPapers().getCurrentStrategy());
            }
            view = getView();
            if (view != null) {
                view.setSelectedIndex(getPapers().getOrderCount());
            }
            if (state instanceof OptionsMasterPapersPresenter.ViewState.Error) {
                view = getView();
                if (view != null) {
                    view.setSubtitle(((OptionsMasterPapersPresenter.ViewState.Error) state).getMessage());
                }
            }
            return Unit.INSTANCE;
        }));
        // Trading and quote subscriptions for the current rows and paper are set up last, matching
        // what unsubscribeAll removes.
        this.enableTradingWhenConnected();
        this.subscribeToRows(this.strikeRows);
        this.subscribeToCurrentPaper();
    }

    public final void unsubscribeAll() {
        // clear disposes every Rx subscription but keeps the container usable, and leaves its size
        // at zero, which selectSymbol reads as not live.
        this.disposables.clear();
        this.papersLiveData.removeSource(papers.getState());
        // The row list itself is kept, so a later subscribeToEvents subscribes the same rows
        // again.
        this.unsubscribeFromRows(this.strikeRows);
        this.unsubscribeFromCurrentPaper();
    }
    //endregion

    //region Subscriptions
    private final void subscribeToCurrentPaper() {
        // Does nothing when there is no selected paper or it has no id.
        SymbolInfo paper = papers.getSelectedSymbol();
        if (paper != null) {
            SymbolId id = paper.getSymbolId();
            if (id != null) {
                SubscriptionManager.subscribeLevel$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), id, this, null, 4, null);
                SubscriptionManager.subscribeLevel3$default(ServerApi.Instance.getExecutor().getSubscriptionManager(), id, this, null, 4, null);
            }
        }
    }

    /**
     * Removes both subscriptions of whichever paper is selected right now, so it must be called
     * while the old paper is still selected.
     */
    private final void unsubscribeFromCurrentPaper() {
        SymbolInfo paper = papers.getSelectedSymbol();
        if (paper != null) {
            SymbolId id = paper.getSymbolId();
            if (id != null) {
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(id, this);
                ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel3(id, this);
            }
        }
    }

    /**
     * Mirror of subscribeToRows, removing quote and level-3 subscriptions for each row's call and
     * put.
     */
    private final void unsubscribeFromRows(List<OptionLeg> rows) {
        for (OptionLeg leg : rows) {
            SymbolInfo firstInfo = leg.getCall();
            if (firstInfo != null) {
                SymbolId id = firstInfo.getSymbolId();
                if (id != null) {
                    ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(id, this);
                    ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel3(id, this);
                }
            }
            SymbolInfo secondInfo = leg.getPut();
            if (secondInfo != null) {
                SymbolId id = secondInfo.getSymbolId();
                if (id != null) {
                    ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeQuotes(id, this);
                    ServerApi.Instance.getExecutor().getSubscriptionManager().unsubscribeLevel3(id, this);
                }
            }
        }
    }
    //endregion

    @Override
    public void onStart() {
        // On start, the selected paper's order info is shown again when both a paper and a view
        // exist.
        super.onStart();
        SymbolInfo info = papers.getSelectedSymbol();
        if (info != null) {
            OptionMasterView view = getView();
            if (view != null) {
                view.showOrderInfo(info);
            }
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
