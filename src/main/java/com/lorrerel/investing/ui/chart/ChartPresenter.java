/*
 * Drives a chart screen and its trading actions. bindSymbol stores the charted symbol, the trading
 * symbol and the source panel. It then loads the saved comparison set for the charted symbol and
 * pushes the interval, quote level, trading flags and an optional order-entry hint to the view.
 * Chart data reaches the view only once every compared symbol has cached, non-active info;
 * otherwise info is requested per pending symbol and each reply rechecks the set. Buy, sell,
 * watchlist toggling and trading flags read marketOperationSymbolId, while funds, comparisons and
 * chart routing read selectedSymbolId.
 */
package com.lorrerel.investing.ui.chart;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.InfoRow;
import com.lorrerel.core.cells.OrderField;
import com.lorrerel.core.symbolinfo.QuoteCellFormatter;
import com.lorrerel.core.symbolinfo.QuoteField;
import com.lorrerel.investing.dialogs.DialogManager;
import com.lorrerel.investing.ui.InvestingRouter;
import com.lorrerel.investing.ui.ThematicArgsBuilder;
import com.lorrerel.investing.ui.lookup.model.localisation.Localisation;
import com.lorrerel.investing.ui.bundle.model.localisation.DefaultLocalisation;
import com.lorrerel.investing.ui.InvestingRoutesKt;
import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.cache.InstrumentManager;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.QuoteLevel;
import com.lorrerel.profinanceapi.model.settings.AccountSettings;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.c.assets.Message;
import com.lorrerel.utils.enums.Timeframe;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.WatchlistStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * bindSymbol has to run before the other public methods, because they read the symbol ids it sets,
 * and those ids stay null until then.
 */
public final class ChartPresenter extends BasePresenter<ChartView> {

    private final InvestingRouter router;
    private final QuoteCellFormatter quoteInfoMaker;
    private final List<Timeframe> supportedIntervals = CollectionsKt.listOf(new Timeframe[] {
            Timeframe.MIN1, Timeframe.MIN5, Timeframe.MIN15, Timeframe.MIN30,
            Timeframe.H1, Timeframe.H4, Timeframe.D1, Timeframe.W1
    });
    private final List<OrderField> chartItems = new ArrayList();
    /**
     * Charted symbol, and also the key under which the comparison set is saved in chart settings.
     */
    private SymbolId selectedSymbolId;
    /**
     * Symbol used by buy, sell, watchlist toggling and trading-state lookups; it can differ from
     * selectedSymbolId.
     */
    private SymbolId marketOperationSymbolId;
    /**
     * Panel id passed to order entry as the source; bindSymbol replaces it.
     */
    private ClientPanel source = ClientPanel.MOB_INV_CHART_OE;
    /**
     * Holds the event-bus subscription made by subscribeToEvents; clear disposes it and leaves the
     * container usable for a later subscribe.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Insertion-ordered and duplicate-free, so the list sent to the view keeps the order the
     * comparisons were added in, with each symbol once.
     */
    private final Set<SymbolId> watchedSymbols = (Set) new LinkedHashSet();

    public ChartPresenter(InvestingRouter router, QuoteCellFormatter quoteInfoMaker) {
        this.router = router;
        this.quoteInfoMaker = quoteInfoMaker;
    }

    /**
     * Order entry counts as enabled only when an account and its rules both exist and the rules
     * allow it; a missing account or missing rules give false.
     */
    private final void updateTradingState() {
        SymbolInfo selectedSymbol = (SymbolInfo) ((Map) ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos()).get(marketOperationSymbolId);
        Account account = ServerApi.Instance.getExecutor().getDataCache().getAccountInfo();
        AccountSettings rules;
        boolean orderEntryEnabled;
        if (account != null && (rules = account.getRules()) != null) {
            orderEntryEnabled = rules.isOrderEntryEnabled();
        } else {
            orderEntryEnabled = false;
        }
        // True when any active instrument has the same id as the cached info for
        // marketOperationSymbolId; if that info is not cached, the comparison is made against
        // null.
        boolean inWatchList = false;
        Iterable<SymbolInfo> activeInstruments = (Iterable<SymbolInfo>) InstrumentExtensionsKt.getActiveInstruments();
        for (SymbolInfo instrument : activeInstruments) {
            if (Intrinsics.areEqual(instrument.getSymbolId(), selectedSymbol != null ? selectedSymbol.getSymbolId() : null)) {
                inWatchList = true;
                break;
            }
        }
        ChartView view = getView();
        if (view != null) {
            view.showTradingState(orderEntryEnabled, inWatchList);
        }
    }

    /**
     * Formats available funds from the charted symbol's cached quote; nothing reaches the view
     * when the symbol is not cached or the formatter returns null.
     */
    private final void updateAvailableFunds() {
        SymbolInfo selectedSymbol = (SymbolInfo) ((Map) ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos()).get(selectedSymbolId);
        if (selectedSymbol != null) {
            InfoRow infoRow = quoteInfoMaker.formatField(QuoteField.AVAILABLE_FUNDS, selectedSymbol.getQuote());
            if (infoRow != null) {
                ChartView view = getView();
                if (view != null) {
                    view.showAvailableFunds((OrderField) infoRow);
                }
            }
        }
    }

    /**
     * target is the symbol the chart is drawn for. A null target, as when onStart runs before
     * bindSymbol, does nothing.
     */
    private final void refreshWatchedQuotes(final SymbolId target) {
        if (target == null) {
            return;
        }
        // Compared symbols with no cached info, or whose info reports isActive(), are requested first;
        // the chart is shown once none of them is left.
        boolean allLoaded = true;
        // An empty comparison set counts as loaded, so the chart is shown at once.
        for (SymbolId symbolId : watchedSymbols) {
            SymbolInfo info = ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolId);
            if (info == null || info.isActive()) {
                allLoaded = false;
                break;
            }
        }
        if (!allLoaded) {
            // Pending ids are copied out first, so a reply callback that removes an entry from
            // watchedSymbols does not alter the set this loop walks.
            Collection<SymbolId> pending = new ArrayList<>();
            for (SymbolId symbolId : watchedSymbols) {
                SymbolInfo info = ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolId);
                if (info == null || info.isActive()) {
                    pending.add(symbolId);
                }
            }
            for (SymbolId watchedSymbol : pending) {
                ServerApi.Instance.getRequestSender().requestSymbolInfo(watchedSymbol,
                        (Function1<Message, Unit>) message -> {
                            // a message of type 49 drops the symbol from the comparison set
                            if (message.getTypeCode() == 49) {
                                watchedSymbols.remove(watchedSymbol);
                            }
                            // Each reply rescans the whole set. With A and B pending, a reply for
                            // A while B is still missing or active leaves the chart unshown; a
                            // later reply that finds both cached and non-active shows it.
                            boolean loaded = true;
                            for (SymbolId symbolId : watchedSymbols) {
                                SymbolInfo info = ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolId);
                                if (info == null || info.isActive()) {
                                    loaded = false;
                                    break;
                                }
                            }
                            if (loaded) {
                                ChartView chartView = getView();
                                if (chartView != null) {
                                    Account account = AppSettings.INSTANCE.getSession().getCurrentAccount();
                                    ChartPeriod period = AppSettings.INSTANCE.getInvestingSettings().getChartSettings().getInterval();
                                    // Taken at reply time, so it already excludes any symbol
                                    // dropped just above.
                                    List list = CollectionsKt.toList((Iterable) watchedSymbols);
                                    chartView.showChartData(account, target, list, period);
                                }
                            }
                            return Unit.INSTANCE;
                        });
            }
            return;
        }
        // Every compared symbol was already cached and non-active, so the chart is shown without
        // any request.
        ChartView view = getView();
        if (view != null) {
            Account account = AppSettings.INSTANCE.getSession().getCurrentAccount();
            ChartPeriod period = AppSettings.INSTANCE.getInvestingSettings().getChartSettings().getInterval();
            view.showChartData(account, target, CollectionsKt.toList((Iterable) watchedSymbols), period);
        }
    }

    /**
     * An unknown source panel id falls back to MOB_INV_OTHER. The field assignments come first
     * because refreshWatchedQuotes and updateTradingState read them.
     */
    public final void bindSymbol(SymbolId symbolId, SymbolId marketOperationSymbolId, int source) {
        ClientPanel clientPanel = ClientPanel.Companion.fromId(source);
        if (clientPanel == null) {
            clientPanel = ClientPanel.MOB_INV_OTHER;
        }
        this.source = clientPanel;
        this.selectedSymbolId = symbolId;
        this.marketOperationSymbolId = marketOperationSymbolId;
        // Clearing first keeps the comparisons of a previously bound symbol out of the new chart.
        this.watchedSymbols.clear();
        this.watchedSymbols.addAll(AppSettings.INSTANCE.getInvestingSettings().getChartSettings().getComparedSymbols(this.selectedSymbolId));
        refreshWatchedQuotes(symbolId);
        ChartView view = getView();
        if (view != null) {
            view.showInterval(AppSettings.INSTANCE.getInvestingSettings().getChartSettings().getInterval());
        }
        int quoteLevel = ServerApi.Instance.getExecutor().getDelayInfo().getDelay(symbolId, QuoteLevel.QUOTE_LEVEL1, QuoteLevel.QUOTE_LEVEL3);
        view = getView();
        if (view != null) {
            view.showSymbolQuote(symbolId, quoteLevel);
        }
        updateTradingState();
        SymbolInfo selectedSymbol = ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos().get(symbolId);
        // The hint appears only for an index symbol that is already cached; an uncached symbol
        // gets no hint.
        if (selectedSymbol != null && selectedSymbol.isIndices()) {
            view = getView();
            if (view != null) {
                view.showOrderEntryHint();
            }
        }
    }

    /**
     * Disposes the event subscription; subscribeToEvents can add a fresh one afterwards.
     */
    public final void clearSubscriptions() {
        this.subscriptions.clear();
    }

    /**
     * Toggles the trading symbol in the watchlist and shows the resulting status. It then
     * recomputes the trading flags so the view's watchlist flag matches. An uncached symbol does
     * nothing.
     */
    public final void syncPositions() {
        SymbolInfo selectedSymbol = (SymbolInfo) ((Map) ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos()).get(marketOperationSymbolId);
        if (selectedSymbol != null) {
            WatchlistStatus status = InstrumentExtensionsKt.toggleWatchList(selectedSymbol);
            DialogManager.INSTANCE.showStatus(status);
            updateTradingState();
        }
    }

    public final void showIndicators() {
        ChartView view = getView();
        if (view != null) {
            // The charted symbol is passed as the one excluded, alongside the current comparisons,
            // mode 2 and multi-select on.
            List excludedSymbols = CollectionsKt.listOf(selectedSymbolId);
            // the lookup opens with its default texts
            view.showIndicators(CollectionsKt.toList((Iterable) watchedSymbols), excludedSymbols, 2, true,
                    (Localisation) new DefaultLocalisation());
        }
    }

    /**
     * Saved to settings first because refreshWatchedQuotes reads the interval from there on later
     * chart loads.
     */
    public final void setInterval(ChartPeriod interval) {
        AppSettings.INSTANCE.getInvestingSettings().getChartSettings().setInterval(interval);
        ChartView view = getView();
        if (view != null) {
            view.showIntervalPicker(interval);
        }
    }

    /**
     * Saves the set at once under selectedSymbolId so the next bindSymbol restores it; the chart
     * is not redrawn here, and removing an absent id still re-saves.
     */
    public final void removeSymbol(SymbolId symbolId) {
        this.watchedSymbols.remove(symbolId);
        AppSettings.INSTANCE.getInvestingSettings().getChartSettings().setComparedSymbols(this.selectedSymbolId, CollectionsKt.toList((Iterable) this.watchedSymbols));
    }

    /**
     * Adding an id already present leaves the set unchanged but saves it again.
     */
    public final void addSymbol(SymbolId symbolId) {
        this.watchedSymbols.add(symbolId);
        AppSettings.INSTANCE.getInvestingSettings().getChartSettings().setComparedSymbols(this.selectedSymbolId, CollectionsKt.toList((Iterable) this.watchedSymbols));
    }

    /**
     * Routes with the charted symbol, not the trading symbol.
     */
    public final void showChart() {
        InvestingRoutesKt.openChart(this.router, this.selectedSymbolId);
    }

    public final void openSellOrder() {
        SymbolInfo selectedSymbol = (SymbolInfo) ((Map) ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos()).get(marketOperationSymbolId);
        if (selectedSymbol != null) {
            // Option symbols open the option order form and all others the chart form; an uncached
            // trading symbol means no navigation.
            final OrderEntryType orderEntryType = selectedSymbol.isOptions() ? OrderEntryType.OPTION : OrderEntryType.CHART;
            this.router.showOrderEntry((Function1<ThematicArgsBuilder, Unit>) args -> {
                // source is a field, so the builder uses whatever value it holds when it runs.
                args.setSourceId(source.getId());
                args.setOrderEntryType(orderEntryType);
                args.setSymbol(selectedSymbol.getSymbolId());
                // The sell path passes side 1 and the buy path passes side 0, as the order's side has them.
                args.setSide(1);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Same as openSellOrder except for side 0.
     */
    public final void openBuyOrder() {
        SymbolInfo selectedSymbol = (SymbolInfo) ((Map) ServerApi.Instance.getExecutor().getDataCache().getSymbolInfos()).get(marketOperationSymbolId);
        if (selectedSymbol != null) {
            final OrderEntryType orderEntryType = selectedSymbol.isOptions() ? OrderEntryType.OPTION : OrderEntryType.CHART;
            this.router.showOrderEntry((Function1<ThematicArgsBuilder, Unit>) args -> {
                args.setSourceId(source.getId());
                args.setOrderEntryType(orderEntryType);
                args.setSymbol(selectedSymbol.getSymbolId());
                args.setSide(0);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void onStart() {
        // Rechecks the compared symbols each time the screen starts; before bindSymbol the id is
        // null and this returns at once.
        refreshWatchedQuotes(this.selectedSymbolId);
    }

    public final void subscribeToEvents() {
        CompositeDisposable compositeDisposable = this.subscriptions;
        Observable observeOn = EventBus.INSTANCE.observe(AppEvent.class).observeOn(AndroidSchedulers.mainThread());
        // Every AppEvent, of any kind, refreshes available funds on the main thread; calling this
        // twice without clearSubscriptions adds a second subscription and doubles the refreshes.
        compositeDisposable.add(observeOn.subscribe(event -> updateAvailableFunds()));
    }
}
