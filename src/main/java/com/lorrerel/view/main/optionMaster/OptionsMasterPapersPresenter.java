/*
 * Keeps a set of option order legs keyed by symbol, picks the strategy that describes them, and
 * reports each change to observers as a ViewState through LiveData. openOrder builds a leg from an
 * order-entry controller or an order editor taken from the Koin scope, and subscribes to that
 * leg's quotes and depth. It may then switch the current strategy to the custom one. removeOrder,
 * cancelOrder and the leg's retry callback move the strategy back again. selectSymbol has to run
 * before the strategy calls, because it sets the chain index, the selected paper and, through
 * rebuildExpiries, the expiry list and default expiry that resolve reads. Lifecycle callbacks add
 * and clear event-bus subscriptions that reset, start, enable or disable every open leg.
 */
package com.lorrerel.view.main.optionMaster;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.cells.OptionSeries;
import com.lorrerel.investing.ui.marketoperation.OrderEntryController;
import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.fix.messages.ExpiryBean;
import com.lorrerel.profinanceapi.fix.messages.OptionGroupBean;
import com.lorrerel.profinanceapi.cache.SubscriptionManager;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.core.events.CacheChangedEvent;
import com.lorrerel.profinanceapi.data.events.InstrumentStatusChangedEvent;
import com.lorrerel.profinanceapi.events.ItemUpdateEvent;
import com.lorrerel.profinanceapi.models.messages.SessionOpenEvent;
import com.lorrerel.profinanceapi.model.events.TradingIdeaChangedEvent;
import com.lorrerel.profinanceapi.data.events.SymbolStatusChangedEvent;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.core.keys.PriceKey;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.InstrumentSettings;
import com.lorrerel.profinanceapi.trading.Instrument;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.AppType;
import com.lorrerel.utils.extension.DateUtilsKt;
import com.lorrerel.view.main.optionMaster.strategies.ButterflyStrategy;
import com.lorrerel.view.main.optionMaster.strategies.CalendarStrategy;
import com.lorrerel.view.main.optionMaster.strategies.CollarStrategy;
import com.lorrerel.view.main.optionMaster.strategies.CondorStrategy;
import com.lorrerel.view.main.optionMaster.strategies.CoveredStockStrategy;
import com.lorrerel.view.main.optionMaster.strategies.CustomStrategy;
import com.lorrerel.view.main.optionMaster.strategies.IronButterflyStrategy;
import com.lorrerel.view.main.optionMaster.strategies.IronCondorStrategy;
import com.lorrerel.view.main.optionMaster.strategies.SingleOptionStrategy;
import com.lorrerel.view.main.optionMaster.strategies.types.SpreadStrategy;
import com.lorrerel.view.main.optionMaster.strategies.StraddleStrategy;
import com.lorrerel.view.main.optionMaster.strategies.StrangleStrategy;
import com.lorrerel.view.main.optionMaster.strategies.Strategy;
import com.lorrerel.view.main.order.OrderEditor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OptionsMasterPapersPresenter implements DefaultLifecycleObserver {

    /**
     * The states posted to observers. Six of them are singletons compared by identity, and
     * UpdateStrategy and Error carry a value and compare by it.
     */
    public interface ViewState {
        public static final class Initial implements ViewState {
            public static final Initial INSTANCE = new Initial();

            private Initial() {}
        }

        public static final class Refreshed implements ViewState {
            public static final Refreshed INSTANCE = new Refreshed();

            private Refreshed() {}
        }

        public static final class Loaded implements ViewState {
            public static final Loaded INSTANCE = new Loaded();

            private Loaded() {}
        }

        public static final class Cleared implements ViewState {
            public static final Cleared INSTANCE = new Cleared();

            private Cleared() {}
        }

        public static final class Stopped implements ViewState {
            public static final Stopped INSTANCE = new Stopped();

            private Stopped() {}
        }

        public static final class Closed implements ViewState {
            public static final Closed INSTANCE = new Closed();

            private Closed() {}
        }

        /**
         * Carries the strategy whose legs were just resolved. Two UpdateStrategy values are equal
         * when Intrinsics.areEqual finds their strategies equal, and hashCode goes by the same
         * value.
         */
        public static final class UpdateStrategy implements ViewState {
            private final Strategy value;

            public UpdateStrategy(Strategy value) {
                this.value = value;
            }

            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!(obj instanceof UpdateStrategy)) return false;
                UpdateStrategy other = (UpdateStrategy)obj;
                if (!Intrinsics.areEqual(value, other.value))
                    return false;
                return true;
            }

            public int hashCode() {
                return this.value.hashCode();
            }

            @Override
            public String toString() {
                return "UPDATE_STRATEGY(value=" + value + ')';
            }
        }

        /**
         * Carries the message taken from a Strategy.Result.Error, so the view can show why resolve
         * failed.
         */
        public static final class Error implements ViewState {
            private final String message;

            public Error(String value) {
                this.message = value;
            }

            public final String getMessage() {
                return message;
            }

            public boolean equals(Object obj) {
                if (this == obj)
                    return true;
                if (!(obj instanceof Error)) return false;
                Error other = (Error)obj;
                if (!Intrinsics.areEqual((Object)message, (Object)other.message))
                    return false;
                return true;
            }

            public int hashCode() {
                return this.message.hashCode();
            }

            @Override
            public String toString() {
                return "ERROR(value=" + message + ')';
            }
        }
    }

    /**
     * Koin scope that openOrder asks for an OrderEntryController or an OrderEditor, with no
     * qualifier and no parameters, each time it builds a leg.
     */
    private final org.koin.core.scope.Scope scope;
    /**
     * Legs keyed by symbol id, at most one leg per symbol: putting the same symbol again replaces
     * the earlier entry. Its key set is also the list that unsubscribeAll walks.
     */
    private final ConcurrentHashMap<SymbolId, OptionMasterItem> orders;
    /**
     * The twelve strategies built in the constructor. Lookups by type take the first match, and
     * SingleOptionStrategy and CustomStrategy each appear once.
     */
    private List<? extends Strategy> strategies;
    /**
     * Strategy whose resolve fills in the legs. It starts as the list's SingleOptionStrategy and
     * moves between that and CustomStrategy as legs are added and removed.
     */
    private Strategy currentStrategy;
    /**
     * The chain's expiry series. This single list instance is passed to resolve and returned by
     * getExpiries, so rebuildExpiries clears and refills it in place and never replaces it.
     */
    private final List<OptionSeries> expiries;
    /**
     * Chosen expiry, null until rebuildExpiries builds a non-empty list or setSelectedExpiry sets
     * one. Once set, rebuilds keep it.
     */
    private OptionSeries selectedExpiry;
    /**
     * Symbol chosen in selectSymbol. While it is null, getSelectedSymbol looks up -1.
     */
    private SymbolId selectedSymbolId;
    /**
     * Key into the setup-data instrument map that getOptionChain reads, -1 until selectSymbol sets
     * it.
     */
    private int selectedIndex;
    /**
     * General-product settings found through the chain's first expiry and option group. It is null
     * when any step of that lookup finds nothing, and strategy.accepts and isSelectionOpen read
     * it.
     */
    private InstrumentSettings selectedPaper;
    /**
     * Only this presenter writes states; state exposes the same object read-only.
     */
    private final MutableLiveData<ViewState> mutableState;
    private final LiveData<ViewState> state;
    /**
     * Holds the nine event-bus subscriptions from onCreate. A size of zero is how onResume tells
     * that onPause cleared them.
     */
    private final CompositeDisposable disposables;

    /**
     * Builds the strategy list and makes its SingleOptionStrategy current. The search would throw
     * NoSuchElementException if no element matched, but the list built here holds one as its first
     * element.
     */
    public OptionsMasterPapersPresenter(org.koin.core.scope.Scope scope) {
        this.scope = scope;
        this.strategies = CollectionsKt.listOf(new Strategy[]{
                (Strategy)new SingleOptionStrategy(),
                (Strategy)new CoveredStockStrategy(),
                (Strategy)new SpreadStrategy(),
                (Strategy)new StraddleStrategy(),
                (Strategy)new StrangleStrategy(),
                (Strategy)new ButterflyStrategy(),
                (Strategy)new CondorStrategy(),
                (Strategy)new CollarStrategy(),
                (Strategy)new IronButterflyStrategy(),
                (Strategy)new IronCondorStrategy(),
                (Strategy)new CalendarStrategy(),
                (Strategy)new CustomStrategy()
        });
        // Linear search for the first SingleOptionStrategy. Here it stops on the first pass.
        Iterator iterator = ((Iterable)this.strategies).iterator();
        Object obj = null;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Object localObj = iterator.next();
            if (((Strategy)localObj) instanceof SingleOptionStrategy) {
                obj = localObj;
                break;
            }
        }
        if (obj == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        } else {
            this.currentStrategy = (Strategy)obj;
            // -1 stands for no chain selected yet, so getOptionChain asks the instrument map for
            // key -1 until selectSymbol runs.
            this.selectedIndex = -1;
            this.orders = new ConcurrentHashMap();
            this.expiries = (List)new ArrayList();
            // Observers see Initial until the first action posts another state.
            this.mutableState = new MutableLiveData(ViewState.Initial.INSTANCE);
            this.state = (LiveData)this.mutableState;
            this.disposables = new CompositeDisposable();
        }
    }

    /**
     * Opens a leg for symbolID and returns the map's entry for it. If the cache has no SymbolInfo
     * for the id, nothing changes, no state is posted, and the return is any leg already stored or
     * null. quantity may be null and is passed on as is.
     */
    public final OptionMasterItem openOrder(SymbolId symbolID, Integer quantity) {
        SymbolInfo symbolInfo = ServerApi.Instance.getClient().getCache().getSymbols().get(symbolID);
        if (symbolInfo != null) {
            // Under the single-option strategy a new leg replaces the old ones once the leg limit
            // is reached. For example, with a limit of 1 and one leg open, clearOrders
            // unsubscribes and empties the map before the new leg goes in.
            if (this.currentStrategy instanceof SingleOptionStrategy && this.getOrderCount() == this.currentStrategy.getLegLimit()) {
                this.clearOrders();
            }

            OptionMasterItem result;
            // The previous app type decides the leg type. INVESTING_APP gets a
            // LegsOptionMasterView over an OrderEntryController, and every other type gets a
            // PapersOptionMasterView over an OrderEditor.
            if (AppSettings.INSTANCE.getAppTypePrevious() == AppType.INVESTING_APP) {
                final OrderEntryController orderEntry = (OrderEntryController)this.scope.get(Reflection.getOrCreateKotlinClass(OrderEntryController.class), null, null);
                // Creates an OPTION order for this symbol from the watchlist option panel. Only
                // the symbol, the quantity and the trailing flags are given; the other arguments
                // are null.
                orderEntry.createOrder(OrderEntryType.OPTION, symbolInfo, ClientPanel.MOB_INV_WATCHLIST_OPTION_OE, null, null, null, quantity, null, null, null, null, true, false);
                final LegsOptionMasterView legsView = new LegsOptionMasterView(orderEntry);
                // An earlier leg stored for the same symbol is overwritten here.
                this.orders.put(symbolID, legsView);
                result = (OptionMasterItem)legsView;
            } else {
                final OrderEditor editor = (OrderEditor)this.scope.get(Reflection.getOrCreateKotlinClass(OrderEditor.class), null, null);
                // The editor path builds the order for the options panel with the same symbol and
                // quantity. The other optional fields are null and the last flag is true.
                editor.buildOrder(symbolInfo, ClientPanel.MOB_OPTIONS_PANEL, null, null, null, quantity, null, null, null, null, null, null, null, true);
                final PapersOptionMasterView papersView = new PapersOptionMasterView(editor);
                this.orders.put(symbolID, papersView);
                result = (OptionMasterItem)papersView;
            }

            // Registers this presenter for quotes and depth on the new leg's symbol. removeOrder
            // and unsubscribeAll undo this.
            this.subscribeSymbol(symbolID);
            // When the single-option strategy is current and the selected symbol already has an
            // open leg, adding a leg switches to the custom strategy, reset first. If the list
            // held no custom strategy, the current one would stay.
            if (this.currentStrategy instanceof SingleOptionStrategy && this.selectedSymbolId != null && this.orders.containsKey(this.selectedSymbolId)) {
                Object obj = null;
                Iterator iterator = ((Iterable)this.strategies).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object localObj = iterator.next();
                    if (((Strategy)localObj) instanceof CustomStrategy) {
                        obj = localObj;
                        break;
                    }
                }

                Strategy customStrategy = (Strategy)obj;
                if (customStrategy != null) {
                    customStrategy.reset();
                    if (customStrategy == null) {
                        customStrategy = this.currentStrategy;
                    }
                } else {
                    customStrategy = this.currentStrategy;
                }

                this.currentStrategy = customStrategy;
            }

            // Runs after the check above, so it applies to whatever strategy that check chose.
            // When legs outnumber the strategy's leg limit, for example three legs against a limit
            // of two, the reset custom strategy becomes current.
            if (this.getOrderCount() > this.currentStrategy.getLegLimit()) {
                Object obj = null;
                Iterator iterator = ((Iterable)this.strategies).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    Object localObj = iterator.next();
                    if (((Strategy)localObj) instanceof CustomStrategy) {
                        obj = localObj;
                        break;
                    }
                }

                Strategy customStrategy = (Strategy)obj;
                if (customStrategy != null) {
                    customStrategy.reset();
                    if (customStrategy == null) {
                        customStrategy = this.currentStrategy;
                    }
                } else {
                    customStrategy = this.currentStrategy;
                }

                this.currentStrategy = customStrategy;
            }

            // Callback given to the leg. It removes the leg, and when that empties the map it
            // resets and restores the single-option strategy and posts Cleared.
            OptionMasterItem item = result;
            final class SelectOrderAction extends Lambda implements Function0 {
                SelectOrderAction() {
                    super(0);
                }

                public final void run() {
                    // removeOrder posts Stopped and may already have switched to the custom
                    // strategy before the empty check below.
                    OptionsMasterPapersPresenter.this.removeOrder(item.getInstrument().getSymbolId());
                    if (OptionsMasterPapersPresenter.this.hasNoOrders()) {
                        final OptionsMasterPapersPresenter presenter = OptionsMasterPapersPresenter.this;

                        Object obj = null;
                        Iterator iterator = ((Iterable)OptionsMasterPapersPresenter.access$getStrategies$p(presenter)).iterator();

                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            final Object localObj = iterator.next();
                            if (((Strategy)localObj) instanceof SingleOptionStrategy) {
                                obj = localObj;
                                break;
                            }
                        }

                        // If no single-option strategy were found, the current strategy would be
                        // kept unchanged and not reset.
                        Strategy singleStrategy = (Strategy)obj;
                        if (singleStrategy != null) {
                            singleStrategy.reset();
                        } else {
                            singleStrategy = OptionsMasterPapersPresenter.this.getCurrentStrategy();
                        }

                        presenter.setCurrentStrategy(singleStrategy);
                        // Posted after removeOrder's Stopped, so an observer sees Stopped and then
                        // Cleared when the last leg goes.
                        OptionsMasterPapersPresenter.access$getMutableState$p(OptionsMasterPapersPresenter.this).setValue(ViewState.Cleared.INSTANCE);
                    }
                }

                /**
                 * Adapts run to Function0 by returning Unit.
                 */
                @Override
                public Object invoke() {
                    run();
                    return Unit.INSTANCE;
                }
            }

            // The leg holds the callback and decides when it fires.
            result.setOnRetryListener((Function0)new SelectOrderAction());
            // Closed is posted only when a leg was built. An unknown symbol posts nothing.
            this.mutableState.setValue(ViewState.Closed.INSTANCE);
        }

        // Reading back from the map lets the unknown-symbol path share this return.
        return this.orders.get(symbolID);
    }

    /**
     * unsubscribeAll walks the map's keys, so it must run before clear, or no symbol would be
     * unsubscribed. Cleared is posted while the map still holds the legs, so an observer that
     * reads getOrders inside its callback still sees them.
     */
    public final void clearOrders() {
        this.unsubscribeAll();
        this.mutableState.setValue(ViewState.Cleared.INSTANCE);
        this.orders.clear();
    }

    /**
     * Picks a date for one expiry. It takes the expiration date, moved to the contract month's day
     * of month when the expiry is day-adjusted. Without an expiration date it takes the contract
     * month, and without that it takes the current time, so the result is never null.
     */
    private final Date resolveDate(ExpiryBean expiry) {
        Date date;
        Date date2;
        // The expiration date is a millisecond value turned into a Date. A missing value leaves
        // result null.
        Date result = expiry.getExpirationDate() != null ? new Date(expiry.getExpirationDate()) : null;
        date2 = expiry.getContractMonth();
        if (result != null) {
            if (expiry.isDayAdjusted()) {
                int dom = 0;
                if (date2 != null) {
                    dom = DateUtilsKt.getDayOfMonth(date2);
                }

                // Example: an expiration on the 20th, a contract month on the 15th and day
                // adjustment give addDays(result, 15 - 20), which lands on the 15th. With no
                // contract month, dom stays 0 and the date moves back by its own day of month.
                result = DateUtilsKt.addDays(result, dom - DateUtilsKt.getDayOfMonth(result));
            }
            date = result;
        } else {
            date = date2 != null ? date2 : new Date();
        }

        return date;
    }

    /**
     * Refills expiries in place. It filters the chain's expirations, maps each one to an
     * OptionSeries of resolved date and id, sorts them with OptionSeriesExpiryDateComparator, and
     * then picks a default expiry if none is set. With no chain or no expirations map the list
     * ends empty and selectedExpiry is left as it was.
     */
    public final void rebuildExpiries() {
        this.expiries.clear();
        List<OptionSeries> dates = this.expiries;
        Instrument chain = this.getOptionChain();
        Object found = null;
        List result;
        // Labeled block: break build skips the empty-list fallback once a sorted list exists. Any
        // null along the way falls through to the fallback.
        build: {
            if (chain != null) {
                Map<String, ExpiryBean> expiryMap = chain.getExpirations();
                if (expiryMap != null) {
                    Collection<ExpiryBean> expiryList = expiryMap.values();
                    if (expiryList != null) {
                        Collection filtered = (Collection)new ArrayList<>();
                        for (ExpiryBean expiry : expiryList) {
                            // The selected symbol is read from the cache again for each expiry.
                            SymbolInfo symbol = this.getSelectedSymbol();
                            boolean excluded;
                            // such a symbol only keeps the expiries of its own instrument
                            if (symbol != null && symbol.isRestricted()) {
                                Long instrumentId = expiry.getInstrumentId();
                                SymbolId selectedSymbolId = this.selectedSymbolId;
                                // Excluded unless the expiry's instrument id equals the selected
                                // symbol's instrument id. areEqual compares the boxed Long values
                                // and treats two nulls as equal.
                                excluded = !Intrinsics.areEqual(instrumentId, selectedSymbolId != null ? Long.valueOf(selectedSymbolId.getInstrumentId()) : null);
                            } else {
                                excluded = false;
                            }
                            if (!excluded) {
                                filtered.add(expiry);
                            }
                        }

                        Iterable kept = (Iterable)(List)filtered;
                        Collection series = (Collection)new ArrayList<>(CollectionsKt.collectionSizeOrDefault(kept, 10));
                        for (ExpiryBean expiry : (Iterable<ExpiryBean>)kept) {
                            Date date = this.resolveDate(expiry);
                            long seriesId = expiry.getId();
                            series.add(new OptionSeries(date, seriesId));
                        }

                        // sortedWith returns a new sorted list, and toMutableList copies it before
                        // it is appended to expiries.
                        List sorted = CollectionsKt.sortedWith((Iterable)(List)series, (Comparator)new OptionSeriesExpiryDateComparator());
                        if (sorted != null) {
                            result = CollectionsKt.toMutableList((Collection)sorted);
                            if (result != null) {
                                break build;
                            }
                        }
                    }
                }
            }

            result = (List)new ArrayList<>();
        }

        dates.addAll((Collection)result);
        // XOR with true negates the test, so a default is chosen only when the list is non-empty.
        if (((Collection)this.expiries).isEmpty() ^ true) {
            final Date now = new Date();
            OptionSeries expiry = this.selectedExpiry;
            // An expiry already selected is kept as is and is not checked against the rebuilt
            // list.
            if (expiry == null) {
                Iterator iterator = ((Iterable)this.expiries).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final Object localObj = iterator.next();
                    // Takes the first series, in list order, whose date lies strictly after now.
                    // For example, yesterday, next week and next month give next week.
                    if (((OptionSeries)localObj).getDate().compareTo(now) > 0) {
                        found = localObj;
                        break;
                    }
                }

                expiry = (OptionSeries)found;
                if (expiry == null) {
                    // When every date has passed, the first series in the list is used.
                    expiry = CollectionsKt.first(this.expiries);
                }
            }

            this.selectedExpiry = expiry;
        }
    }

    /**
     * Registers this presenter for quote and depth updates on one symbol. In Kotlin's
     * default-argument bridge, mask 4 marks the third argument as defaulted, so the null given
     * there is replaced by that parameter's default.
     */
    private final void subscribeSymbol(SymbolId symbolID) {
        SubscriptionManager.subscribeQuotes$default(ServerApi.Instance.getClient().getSubscriptionManager(),
                                 symbolID, this, null, 4, null);
        SubscriptionManager.subscribeDepth$default(ServerApi.Instance.getClient().getSubscriptionManager(),
                                 symbolID, this, null, 4, null);
    }

    /**
     * Unsubscribes every symbol that has a leg but leaves the map unchanged. Callers clear it
     * afterwards when they need to.
     */
    public final void unsubscribeAll() {
        Set keys = this.orders.keySet();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            SymbolId symbolId = (SymbolId)element;
            this.unsubscribeSymbol(symbolId);
        }
    }

    /**
     * Undoes both registrations that subscribeSymbol made for this presenter. It runs even for a
     * symbol that was never subscribed.
     */
    private final void unsubscribeSymbol(SymbolId symbolID) {
        ServerApi.Instance.getClient().getSubscriptionManager().unsubscribeQuotes(symbolID, this);
        ServerApi.Instance.getClient().getSubscriptionManager().unsubscribeDepth(symbolID, this);
    }

    /**
     * Bridges from the RxJava subscriber to the Kotlin handler and discards the Unit it returns.
     * The eight methods below do the same for their own event types.
     */
    private static final void dispatchAppEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchAlertUpdateEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchSessionEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchConnectionEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchDataReadyEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchTradingIdeaChangedEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchTradingStatusEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchItemUpdateEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    private static final void dispatchInstrumentEvent(
            Function1 handler, Object p1) {
        handler.invoke(p1);
    }

    /**
     * Adds nine event-bus subscriptions to disposables, each observed through AndroidSchedulers.
     * Calling this again without d first adds a second set. AppEvent and CacheChangedEvent reset
     * every item; SessionOpenEvent and ConnectionEvent start them; TradingIdeaChangedEvent enables
     * them; SymbolStatusChangedEvent, ItemUpdateEvent and InstrumentStatusChangedEvent disable them.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        // Each block below follows the same steps: it observes one event class on the bus, moves
        // delivery to the Android main thread, wraps a handler as a Function1 and adds the
        // subscription to disposables.
        CompositeDisposable disposables = this.disposables;
        Observable appEvents = EventBus.INSTANCE.observe(AppEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class AppEventHandler extends Lambda implements Function1 {
            AppEventHandler() {
                super(1);
            }

            public final void handle(AppEvent event) {
                // The concurrent map's values iterator is weakly consistent, so legs added or
                // removed during the loop may or may not be visited.
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.reset();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((AppEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onAppEvent = (Function1) new AppEventHandler();
        disposables.add(appEvents.subscribe(o -> {
            dispatchAppEvent(onAppEvent, o);
        }));

        disposables = this.disposables;
        Observable alertEvents = EventBus.INSTANCE.observe(AlertUpdateEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class AlertUpdateHandler extends Lambda implements Function1 {
            AlertUpdateHandler() {
                super(1);
            }

            public final void handle(AlertUpdateEvent event) {
                // Only the leg on the quote's symbol is touched. Events for symbols without a leg
                // are ignored. Pending state is cleared before the refresh.
                OptionMasterItem item = OptionsMasterPapersPresenter.this.getOrders().get(event.getQuote().getSymbol().getSymbolId());
                if (item != null) {
                    item.clearPending();
                }

                item = OptionsMasterPapersPresenter.this.getOrders().get(event.getQuote().getSymbol().getSymbolId());
                if (item != null) {
                    item.refresh();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((AlertUpdateEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onAlertUpdate = (Function1) new AlertUpdateHandler();
        disposables.add(alertEvents.subscribe(o -> {
            dispatchAlertUpdateEvent(onAlertUpdate, o);
        }));

        disposables = this.disposables;
        Observable sessionEvents = EventBus.INSTANCE.observe(SessionOpenEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class SessionHandler extends Lambda implements Function1 {
            SessionHandler() {
                super(1);
            }

            /**
             * A session opening and a connection event both restart every open leg.
             */
            public final void handle(SessionOpenEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.start();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((SessionOpenEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onSession = (Function1) new SessionHandler();
        disposables.add(sessionEvents.subscribe(o -> {
            dispatchSessionEvent(onSession, o);
        }));

        disposables = this.disposables;
        Observable connectionEvents = EventBus.INSTANCE.observe(ConnectionEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class ConnectionHandler extends Lambda implements Function1 {
            ConnectionHandler() {
                super(1);
            }

            public final void handle(ConnectionEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.start();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((ConnectionEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onConnection = (Function1) new ConnectionHandler();
        disposables.add(connectionEvents.subscribe(o -> {
            dispatchConnectionEvent(onConnection, o);
        }));

        disposables = this.disposables;
        Observable dataReadyEvents = EventBus.INSTANCE.observe(CacheChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class DataReadyHandler extends Lambda implements Function1 {
            DataReadyHandler() {
                super(1);
            }

            /**
             * A cache change resets every leg, the same as an AppEvent does.
             */
            public final void handle(CacheChangedEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.reset();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((CacheChangedEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onDataReady = (Function1) new DataReadyHandler();
        disposables.add(dataReadyEvents.subscribe(o -> {
            dispatchDataReadyEvent(onDataReady, o);
        }));

        disposables = this.disposables;
        Observable tradingIdeaEvents = EventBus.INSTANCE.observe(TradingIdeaChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class TradingIdeaHandler extends Lambda implements Function1 {
            TradingIdeaHandler() {
                super(1);
            }

            /**
             * Enables every leg, whichever idea changed.
             */
            public final void handle(TradingIdeaChangedEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.enable();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((TradingIdeaChangedEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onTradingIdea = (Function1) new TradingIdeaHandler();
        disposables.add(tradingIdeaEvents.subscribe(o -> {
            dispatchTradingIdeaChangedEvent(onTradingIdea, o);
        }));

        disposables = this.disposables;
        Observable tradingStatusEvents = EventBus.INSTANCE.observe(SymbolStatusChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class TradingStatusHandler extends Lambda implements Function1 {
            TradingStatusHandler() {
                super(1);
            }

            /**
             * Disables every leg, whichever symbol the status change names.
             */
            public final void handle(SymbolStatusChangedEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.disable();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((SymbolStatusChangedEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onTradingStatus = (Function1) new TradingStatusHandler();
        disposables.add(tradingStatusEvents.subscribe(o -> {
            dispatchTradingStatusEvent(onTradingStatus, o);
        }));

        disposables = this.disposables;
        Observable itemUpdateEvents = EventBus.INSTANCE.observe(ItemUpdateEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class ItemUpdateHandler extends Lambda implements Function1 {
            ItemUpdateHandler() {
                super(1);
            }

            /**
             * Disables every leg on any item update, without looking at which item changed.
             */
            public final void handle(ItemUpdateEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.disable();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((ItemUpdateEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onItemUpdate = (Function1) new ItemUpdateHandler();
        disposables.add(itemUpdateEvents.subscribe(o -> {
            dispatchItemUpdateEvent(onItemUpdate, o);
        }));

        disposables = this.disposables;
        Observable instrumentEvents = EventBus.INSTANCE.observe(InstrumentStatusChangedEvent.class).observeOn(AndroidSchedulers.mainThread());
        final class InstrumentHandler extends Lambda implements Function1 {
            InstrumentHandler() {
                super(1);
            }

            /**
             * An instrument status change also disables every leg, with no check of which
             * instrument changed.
             */
            public final void handle(InstrumentStatusChangedEvent event) {
                Collection<OptionMasterItem> items = OptionsMasterPapersPresenter.this.getOrders().values();
                for (OptionMasterItem item : items) {
                    item.disable();
                }
            }

            @Override
            public Object invoke(Object p1) {
                this.handle((InstrumentStatusChangedEvent) p1);
                return Unit.INSTANCE;
            }
        }
        Function1 onInstrument = (Function1) new InstrumentHandler();
        disposables.add(instrumentEvents.subscribe(o -> {
            dispatchInstrumentEvent(onInstrument, o);
        }));
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        // clear disposes the event subscriptions but keeps the composite usable, so onResume can
        // add new ones. Legs and their quote subscriptions stay open.
        this.disposables.clear();
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // After onPause the size is 0 and the nine subscriptions are rebuilt. On the first resume
        // after onCreate the size is nine and nothing is added.
        if (this.disposables.size() == 0) {
            this.onCreate(owner);
        }
    }

    /**
     * Drops the event-bus subscriptions and every leg, posting Cleared. A later onResume would
     * restore the event subscriptions but not the legs.
     */
    public final void releaseAll() {
        this.disposables.clear();
        this.clearOrders();
    }

    /**
     * Flips the current strategy's type and resolves it again against the selected symbol, chain,
     * expiries and chosen expiry. On an error, Error is posted first and UpdateStrategy right
     * after, so state's last value after this call is UpdateStrategy.
     */
    public final void executeStrategy() {
        this.currentStrategy.toggleType();
        Strategy.Result ret = this.currentStrategy.resolve(
                this, this.getSelectedSymbol(), this.getOptionChain(),
                this.expiries, this.selectedExpiry
        );
        if (ret instanceof Strategy.Result.Error) {
            this.mutableState.setValue(
                    new ViewState.Error(((Strategy.Result.Error)ret).getMessage())
            );
        }
        this.mutableState.setValue(new ViewState.UpdateStrategy(this.currentStrategy));
    }

    /**
     * Same steps as executeStrategy, except that the strategy's side is flipped before resolving.
     */
    public final void executeNextStrategy() {
        this.currentStrategy.toggleSide();
        Strategy.Result ret = this.currentStrategy.resolve(
                this, this.getSelectedSymbol(), this.getOptionChain(),
                this.expiries, this.selectedExpiry
        );
        if (ret instanceof Strategy.Result.Error) {
            this.mutableState.setValue(
                    new ViewState.Error(((Strategy.Result.Error)ret).getMessage())
            );
        }
        this.mutableState.setValue(new ViewState.UpdateStrategy(this.currentStrategy));
    }

    /**
     * Sets the leg's price text and restarts it. With no leg for the symbol, only Refreshed is
     * posted.
     */
    public final void setOrderValue(SymbolId symbolID, String value) {
        OptionMasterItem item = this.orders.get(symbolID);
        if (item != null) {
            item.setPriceText(value);
        }

        item = this.orders.get(symbolID);
        if (item != null) {
            item.start();
        }

        this.mutableState.setValue(ViewState.Refreshed.INSTANCE);
    }

    /**
     * Submits the leg and restarts it. A symbol with no leg still posts Refreshed.
     */
    public final void submitOrder(SymbolId symbolID) {
        OptionMasterItem item = this.orders.get(symbolID);
        if (item != null) {
            item.submit();
        }

        item = this.orders.get(symbolID);
        if (item != null) {
            item.start();
        }

        this.mutableState.setValue(ViewState.Refreshed.INSTANCE);
    }

    /**
     * Cancels and restarts the leg, then posts Loaded. Unless the single-option strategy is
     * current, the custom strategy becomes current without a reset, unlike in removeOrder.
     */
    public final void cancelOrder(SymbolId symbolID) {
        OptionMasterItem item = this.orders.get(symbolID);
        if (item != null) {
            item.cancel();
        }

        item = this.orders.get(symbolID);
        if (item != null) {
            item.start();
        }

        // A null list here means the current strategy is kept.
        List candidates = this.strategies;
        if (this.currentStrategy instanceof SingleOptionStrategy) {
            candidates = null;
        }

        Strategy strategy;
        if (candidates != null) {
            Iterator iterator = ((Iterable)candidates).iterator();
            do {
                if (!iterator.hasNext()) {
                    // Thrown only if the list held no custom strategy; the constructor puts one
                    // in.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                strategy = (Strategy)iterator.next();
            } while (!(strategy instanceof CustomStrategy));
            if (strategy == null) {
                strategy = this.currentStrategy;
            }
        } else {
            strategy = this.currentStrategy;
        }

        this.currentStrategy = strategy;
        this.mutableState.setValue(ViewState.Loaded.INSTANCE);
    }

    /**
     * Resets and restarts the leg, then posts Refreshed whether or not the leg exists.
     */
    public final void resetOrder(SymbolId symbolID) {
        OptionMasterItem item = this.orders.get(symbolID);
        if (item != null) {
            item.reset();
        }

        item = this.orders.get(symbolID);
        if (item != null) {
            item.start();
        }

        this.mutableState.setValue(ViewState.Refreshed.INSTANCE);
    }

    /**
     * Makes value current and resets it before resolving, so it starts from its initial state. It
     * need not be one of the list's instances. An error posts Error, followed by UpdateStrategy
     * for value.
     */
    public final void changeStrategy(Strategy value) {
        this.currentStrategy = value;
        value.reset();
        Strategy.Result result = this.currentStrategy.resolve(this, this.getSelectedSymbol(),
                this.getOptionChain(), this.expiries, this.selectedExpiry);
        if (result instanceof Strategy.Result.Error) {
            this.mutableState.setValue(new ViewState.Error(((Strategy.Result.Error)result).getMessage()));
        }

        this.mutableState.setValue(new ViewState.UpdateStrategy(value));
    }

    /**
     * With no symbol selected, the lookup key is Integer -1 in place of a symbol id.
     */
    public final SymbolInfo getSelectedSymbol() {
        Map symbols = (Map)ServerApi.Instance.getClient().getCache().getSymbols();
        Object selectedSymbolId = this.selectedSymbolId;
        return (SymbolInfo)symbols.get((Serializable)(selectedSymbolId == null ? Integer.valueOf(-1) : selectedSymbolId));
    }

    /**
     * True when the selected paper's settings take long options as fully paid, as the legs'
     * isTradable reads them; false when no paper is selected.
     */
    public final boolean isSelectionOpen() {
        InstrumentSettings paper = this.selectedPaper;
        return paper != null ? paper.isMarginLongOptionsFullyPaid() : false;
    }

    public final Strategy getCurrentStrategy() {
        return this.currentStrategy;
    }

    public final void setCurrentStrategy(Strategy currentStrategy) {
        this.currentStrategy = currentStrategy;
    }

    public final OptionSeries getSelectedExpiry() {
        return this.selectedExpiry;
    }

    /**
     * Returns the live list that rebuildExpiries refills, not a copy.
     */
    public final List<OptionSeries> getExpiries() {
        return this.expiries;
    }

    /**
     * Returns the live map, so callers see and can change the same legs.
     */
    public final ConcurrentHashMap<SymbolId, OptionMasterItem> getOrders() {
        return this.orders;
    }

    public final LiveData<ViewState> getState() {
        return this.state;
    }

    /**
     * selectedPaper may be null here; each strategy's accepts decides what that means.
     */
    public final List<Strategy> getApplicableStrategies() {
        // Filters in list order, so the applicable strategies keep the order the constructor
        // built.
        Iterable candidates = (Iterable)this.strategies;
        Collection destination = (Collection)(new ArrayList());

        Iterator iterator = candidates.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            Strategy strategy = (Strategy)element;
            if (strategy.accepts(this.selectedPaper)) {
                destination.add(element);
            }
        }

        return (List)destination;
    }

    /**
     * Returns a snapshot copy of the legs in the concurrent map's iteration order.
     */
    public final List<OptionMasterItem> getOrderList() {
        Collection items = (Collection)this.orders.values();
        return CollectionsKt.toList((Iterable)items);
    }

    /**
     * Orders legs by index from highest to lowest, so indexes 1, 3 and 2 come back as 3, 2 and 1.
     * sortedWith is stable for equal indexes.
     */
    public final List<OptionMasterItem> getSortedOrders() {
        Collection items = (Collection)this.orders.values();
        // Uses OptionMasterItemIndexDescendingComparator on the item indexes.
        return CollectionsKt.sortedWith((Iterable)items, (Comparator)(new OptionMasterItemIndexDescendingComparator()));
    }

    public final boolean hasNoOrders() {
        return this.orders.isEmpty();
    }

    /**
     * Whether the underlier itself is among the legs (a hedge): its order is open on the selected
     * symbol.
     */
    public final boolean isHedgesEnabled() {
        SymbolInfo selected = getSelectedSymbol();
        return selected != null && hasOrder(selected.getSymbolId());
    }

    /**
     * True only for a symbol that currently has a leg in the map.
     */
    public final boolean hasOrder(SymbolId symbolID) {
        return this.orders.containsKey(symbolID);
    }

    public final int getOrderCount() {
        return this.orders.size();
    }

    /**
     * Records the symbol and chain index, then finds selectedPaper through a run of first-element
     * lookups. These are the chain's first expiry, its first option group, the positions grouped
     * under that group's id, the first symbol among them and that symbol's settings for the
     * current account. Any lookup that finds nothing leaves the paper null. rebuildExpiries runs
     * last on both paths, because it reads selectedSymbolId and getOptionChain.
     */
    public final void selectSymbol(SymbolId symbolID, int index) {
        this.selectedSymbolId = symbolID;
        this.selectedIndex = index;
        Instrument chain = this.getOptionChain();
        InstrumentSettings paper;
        if (chain != null) {
            // Reads getExpiries, keyed by Long, whereas rebuildExpiries reads getExpirations,
            // keyed by String. The first value depends on the concurrent map's iteration order.
            ConcurrentHashMap<Long, ExpiryBean> expiryMap = chain.getExpiries();
            if (expiryMap != null) {
                Collection<ExpiryBean> expiryList = expiryMap.values();
                if (expiryList != null) {
                    ExpiryBean expiry = (ExpiryBean)CollectionsKt.firstOrNull((Iterable)expiryList);
                    if (expiry != null) {
                        ConcurrentHashMap<PriceKey, OptionGroupBean> groupMap = expiry.getOptionGroups();
                        if (groupMap != null) {
                            Collection<OptionGroupBean> groupList = groupMap.values();
                            if (groupList != null) {
                                OptionGroupBean group = (OptionGroupBean)CollectionsKt.firstOrNull((Iterable)groupList);
                                if (group != null) {
                                    long instrumentId = group.getId();
                                    Set<SymbolInfo> symbols = (Set)ServerApi.Instance.getClient().getCache().getGroupedPositions().get(instrumentId);
                                    if (symbols != null) {
                                        SymbolInfo symbolInfo = (SymbolInfo)CollectionsKt.firstOrNull((Iterable)symbols);
                                        if (symbolInfo != null) {
                                            Map<ProductType, InstrumentSettings> settings = symbolInfo.getInstrumentSettings(AppSettings.INSTANCE.getAccount().getId());
                                            if (settings != null) {
                                                // The settings map may hold no GENERAL entry, which
                                                // also leaves the paper null.
                                                paper = settings.get(ProductType.GENERAL);
                                                this.selectedPaper = paper;
                                                this.rebuildExpiries();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        paper = null;
        this.selectedPaper = paper;
        this.rebuildExpiries();
    }

    /**
     * Looks up the instrument by selectedIndex, which is -1 before selectSymbol.
     */
    public final Instrument getOptionChain() {
        return ServerApi.Instance.getExecutor().getSetupDataCache().getInstrumentMap().get(this.selectedIndex);
    }

    /**
     * Posts Refreshed with no other change.
     */
    public final void notifyRefresh() {
        this.mutableState.setValue(ViewState.Refreshed.INSTANCE);
    }

    /**
     * The expiry is stored without being checked against expiries. rebuildExpiries keeps it while
     * it is non-null.
     */
    public final void setSelectedExpiry(OptionSeries expiry) {
        this.selectedExpiry = expiry;
    }

    /**
     * Returns the chain index that selectSymbol stored, or -1 before any selection.
     */
    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Removes the leg and its quote and depth subscriptions, then posts Stopped. Unless
     * single-option is current, the custom strategy is reset and made current, and that reset also
     * happens when it is already current. A symbol with no leg still goes through every step.
     */
    public final void removeOrder(SymbolId symbolID) {
        this.orders.remove(symbolID);
        this.unsubscribeSymbol(symbolID);
        List candidates = this.strategies;
        if (this.currentStrategy instanceof SingleOptionStrategy) {
            candidates = null;
        }

        Strategy strategy;
        if (candidates != null) {
            Iterator iterator = ((Iterable)candidates).iterator();
            do {
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                strategy = (Strategy)iterator.next();
            } while (!(strategy instanceof CustomStrategy));
            if (strategy != null) {
                strategy.reset();
            } else {
                strategy = this.currentStrategy;
            }
        } else {
            strategy = this.currentStrategy;
        }

        this.currentStrategy = strategy;
        this.mutableState.setValue(ViewState.Stopped.INSTANCE);
    }

    /**
     * Static accessor the retry callback in openOrder uses to read the strategy list.
     */
    public static final List access$getStrategies$p(OptionsMasterPapersPresenter presenter) {
        return presenter.strategies;
    }

    /**
     * Static accessor the retry callback uses to post Cleared.
     */
    public static final MutableLiveData access$getMutableState$p(OptionsMasterPapersPresenter presenter) {
        return presenter.mutableState;
    }
}
