/*
 * Drives a screen for modifying one open position. showPosition loads the position and its symbol
 * from the ServerApi cache, hands a position to the ProfileRenderer and fills mItems with its
 * modify infos, then pushes title and tradeable state to the view. attachView wires renderer
 * change and error callbacks, and detachView removes them. subscribeToEvents adds seven EventBus
 * subscriptions, observed on the Android main thread, that refresh the title, rebuild items, or
 * report closing and disconnection; reset disposes them. mPosId and mSymbolInfo, set by
 * showPosition, are the state the handlers match events against or look the position up by.
 */
package com.lorrerel.view.main.marketoperation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.cells.FlagItem;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.symbolinfo.PositionPanelInfo;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.events.AppEvent;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent;
import com.lorrerel.profinanceapi.model.events.PositionClosedEvent;
import com.lorrerel.profinanceapi.core.events.TradeEvent;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.view.main.order.ProfileRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class MarketOperationPresenter extends BasePresenter<MarketOperationView> {
    /**
     * Supplies the order form fields and title; its change and error callbacks are set only while
     * a view is attached.
     */
    private final ProfileRenderer profileRenderer;
    /**
     * Turns a Position into the info cells kept in mItems.
     */
    private final PositionPanelInfo preparePositionFields;
    /**
     * Info cells for the current position; showPosition appends to it, and the AppEvent handler
     * clears and refills it.
     */
    private final List<Object> mItems = new ArrayList<>();
    /**
     * Kotlin lazy: the visible field list is computed on the first getVisibleItems call and then
     * reused, so visibility is judged once, at that first call.
     */
    private final Lazy<List<ViewObject<?>>> mVisibleItems = LazyKt.lazy(new VisibleItemsInitializer());
    /**
     * Symbol of the shown position; null until showPosition succeeds, and replaced by resyncSymbol
     * after a reconnect.
     */
    private SymbolInfo mSymbolInfo;
    /**
     * Cache id of the shown position; stays -1 until showPosition gets past both lookups.
     */
    private long mPosId = -1;
    /**
     * Holds the subscriptions from subscribeToEvents so reset can dispose them together.
     */
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();

    public MarketOperationPresenter(ProfileRenderer marketOperationPresenter, PositionPanelInfo preparePositionFields) {
        this.profileRenderer = marketOperationPresenter;
        this.preparePositionFields = preparePositionFields;
    }

    public final void showPosition(long positionId, Integer aPanel) {
        // A missing position or symbol shows the error and returns before mPosId is set, leaving
        // the previous state in place.
        Position position = ServerApi.Instance.getConnection().getCache().getPositions().get(positionId);
        if (position == null) {
            showError();
            return;
        }

        SymbolInfo symbolInfo = ServerApi.Instance.getConnection().getCache().getSymbols().get(position.getSymbolId());
        if (symbolInfo == null) {
            showError();
            return;
        }
        mSymbolInfo = symbolInfo;

        mPosId = position.getId();
        // An id that does not map to a ClientPanel falls back to MOB_POSITIONS_HOR_BTN.
        ClientPanel panel = ClientPanel.Companion.fromId(aPanel);
        if(panel == null) {
            panel = ClientPanel.MOB_POSITIONS_HOR_BTN;
        }
        // The renderer gets a new Position built from the cached one rather than the cached
        // instance itself.
        profileRenderer.setPosition(new Position(position), panel, false);

        List<com.lorrerel.core.symbol.cells.InfoCell> l = preparePositionFields.getModifyInfos(position);
        mItems.addAll(l);

        // Sets tradeable state and the renderer's title on the view.
        updateTitle();
    }

    @Override
    public void attachView(MarketOperationView view) {
        super.attachView(view);

        // Renderer changes hide the progress indicator and refresh title and tradeable state;
        // renderer errors go to showError.
        profileRenderer.setOnChangeListener(new AttachRefresher(view, this));

        profileRenderer.setOnErrorListener(new ErrorReporter());
    }

    public final List<Object> getItems() {
        return this.mItems;
    }

    public final List<ViewObject<?>> getVisibleItems() {
        return (List) mVisibleItems.getValue();
    }

    @Override
    public void detachView() {
        // Clears both renderer callbacks so the renderer keeps no listener bound to the detached
        // view.
        profileRenderer.setOnChangeListener(null);
        profileRenderer.setOnErrorListener(null);
    }

    public final void showError() {
        // Does nothing when no view is attached.
        MarketOperationView marketOperationView = getView();
        if (marketOperationView != null) {
            marketOperationView.showError();
        }
    }

    public final void close() {
        // Only the renderer is closed; the event subscriptions stay until reset.
        this.profileRenderer.close();
    }

    public final void reset() {
        // clear disposes every subscription but leaves the container usable, so subscribeToEvents
        // can run again afterwards.
        this.mSubscriptions.clear();
    }

    /**
     * Each call adds seven subscriptions to mSubscriptions; calling it again without reset would
     * deliver every event to two handlers.
     */
    public final void subscribeToEvents() {
        CompositeDisposable compositeDisposable = this.mSubscriptions;
        Observable alertEvents = EventBus.INSTANCE.listen(AlertUpdateEvent.class);

        Function1<AlertUpdateEvent, Boolean> eventWithMatchingSymbol = new Function1<AlertUpdateEvent, Boolean>() {
            @Override
            public Boolean invoke(AlertUpdateEvent alertUpdateEvent) {
                SymbolInfo symbolInfo = alertUpdateEvent.getQuote().getSymbol();
                // Compares with equals, so a null mSymbolInfo matches only an alert whose symbol
                // is also null.
                return Objects.equals(symbolInfo, mSymbolInfo);
            }
        };
        // Only alerts of the shown symbol, at most one refresh per 500 ms
        Observable debouncedTrigger =
        alertEvents.filter((Predicate<Object>) obj -> eventWithMatchingSymbol.invoke((AlertUpdateEvent) obj)).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());

        // debounce waits for 500 ms without a new matching alert and then emits only the latest.
        // For example, ten alerts 100 ms apart give one refresh about 500 ms after the last.
        Function1<AlertUpdateEvent, Unit> onPositionUpdate = new Function1<AlertUpdateEvent, Unit>() {
            @Override
            public Unit invoke(AlertUpdateEvent position) {
                // Refreshes title and tradeable state, then asks the view to redraw.
                refreshView(MarketOperationPresenter.this);
                MarketOperationView marketOperationView = getView();
                if (marketOperationView != null) {
                    marketOperationView.redraw();
                }
                return Unit.INSTANCE;
            }
        };
        compositeDisposable.add(debouncedTrigger.subscribe(obj -> { onPositionUpdate.invoke((AlertUpdateEvent) obj); }));

        CompositeDisposable compositeDisposable2 = this.mSubscriptions;
        // Reconnect states are handled by onSessionEvent, reached through handleSessionEvent.
        Observable observable = EventBus.INSTANCE.listen(ConnectionEvent.class).observeOn(AndroidSchedulers.mainThread());

        Function1<ConnectionEvent, Unit> onSessionEvent = new Function1<ConnectionEvent, Unit>() {
            @Override
            public Unit invoke(ConnectionEvent sessionEvent) {
                MarketOperationPresenter marketOperationPresenter = MarketOperationPresenter.this;
                handleSessionEvent(marketOperationPresenter, sessionEvent);
                return Unit.INSTANCE;
            }
        };
        compositeDisposable2.add(observable.subscribe(obj -> { onSessionEvent.invoke((ConnectionEvent) obj); }));

        CompositeDisposable compositeDisposable3 = this.mSubscriptions;
        // Any trade event, for any position, refreshes title and tradeable state.
        Observable observable2 = EventBus.INSTANCE.listen(TradeEvent.class).observeOn(AndroidSchedulers.mainThread());

        Function1<TradeEvent, Unit> onTradeEvent = new Function1<TradeEvent, Unit>() {
            @Override
            public Unit invoke(TradeEvent orderResponse) {
                refreshView(MarketOperationPresenter.this);
                return Unit.INSTANCE;
            }
        };
        compositeDisposable3.add(observable2.subscribe(obj -> { onTradeEvent.invoke((TradeEvent) obj); }));

        CompositeDisposable compositeDisposable4 = this.mSubscriptions;
        // Every InstrumentAddedEvent triggers the same refresh as a trade event.
        Observable observable3 = EventBus.INSTANCE.listen(InstrumentAddedEvent.class).observeOn(AndroidSchedulers.mainThread());

        Function1<InstrumentAddedEvent, Unit> onOrderEvent = new Function1<InstrumentAddedEvent, Unit>() {
            @Override
            public Unit invoke(InstrumentAddedEvent it) {
                refreshView(MarketOperationPresenter.this);
                return Unit.INSTANCE;
            }
        };
        compositeDisposable4.add(observable3.subscribe(obj -> { onOrderEvent.invoke((InstrumentAddedEvent) obj); }));

        CompositeDisposable compositeDisposable5 = this.mSubscriptions;
        // Any AppEvent rebuilds the info cells from the currently cached copy of the shown
        // position.
        Observable observable4 = EventBus.INSTANCE.listen(AppEvent.class).observeOn(AndroidSchedulers.mainThread());

        Function1<AppEvent, Unit> onPositionUpdate2 = new Function1<AppEvent, Unit>() {
            @Override
            public Unit invoke(AppEvent event) {
                // If the position has left the cache, the items and the view are left untouched.
                Position position = ServerApi.Instance.getConnection().getCache().getPositions().get(MarketOperationPresenter.this.mPosId);

                if (position == null) {
                    return Unit.INSTANCE;
                }

                // Clearing before adding keeps the list from collecting duplicate cells across
                // events.
                mItems.clear();
                mItems.addAll(preparePositionFields.getModifyInfos(position));

                MarketOperationView n = getView();

                if (n != null) {
                    n.refreshItems();
                }

                n = getView();

                if (n != null) {
                    n.redraw();
                }
                return Unit.INSTANCE;
            }
        };
        compositeDisposable5.add(observable4.subscribe(obj -> { onPositionUpdate2.invoke((AppEvent) obj); }));


        CompositeDisposable compositeDisposable6 = this.mSubscriptions;
        Observable observable5 = EventBus.INSTANCE.listen(PositionClosedEvent.class).observeOn(AndroidSchedulers.mainThread());

        Function1<PositionClosedEvent, Unit> onPositionClosed = new Function1<PositionClosedEvent, Unit>() {
            @Override
            public Unit invoke(PositionClosedEvent it) {
                // Closures of other positions are ignored; for the shown one the view is told it
                // closed and then redraws.
                if (it.getPosition().getId() == mPosId) {
                    MarketOperationView n = getView();

                    if (n != null) {
                        n.onPositionClosed();
                    }

                    n = getView();

                    if (n != null) {
                        n.redraw();
                    }
                }
                return Unit.INSTANCE;
            }
        };
        compositeDisposable6.add(observable5.subscribe(obj -> { onPositionClosed.invoke((PositionClosedEvent) obj); }));

        CompositeDisposable compositeDisposable7 = this.mSubscriptions;
        Observable observable6 = EventBus.INSTANCE.listen(FlagItem.class).observeOn(AndroidSchedulers.mainThread());

        // A FlagItem with flag false marks the screen disconnected, hides any progress indicator
        // and refreshes the title; a true flag does nothing here.
        Function1<FlagItem, Unit> onAccountEvent = new Function1<FlagItem, Unit>() {
            @Override
            public Unit invoke(FlagItem flagItem) {
                if (!flagItem.getFlag()) {
                    MarketOperationView n = getView();
                    if (n != null) {
                        n.showDisconnected();
                    }

                    n = getView();

                    if (n != null) {
                        n.hideProgress();
                    }

                    refreshView(MarketOperationPresenter.this);
                }
                return Unit.INSTANCE;
            }
        };
        compositeDisposable7.add(observable6.subscribe(obj -> { onAccountEvent.invoke((FlagItem) obj); }));
    }

    /**
     * Static entry used by the callbacks and AttachRefresher; a refresh is just updateTitle, which
     * also recomputes tradeable state.
     */
    public static final void refreshView(MarketOperationPresenter receiver) {
        receiver.updateTitle();
    }

    /**
     * Tradeable state is set first; then the renderer's order info title is shown, or
     * showEmptyTitle is called when that title is null.
     */
    private final void updateTitle() {
        updateTradeable();

        String title = this.profileRenderer.getOrderInfo().getTitle();
        if (title == null) {
            MarketOperationView marketOperationView = getView();
            if (marketOperationView != null) {
                marketOperationView.showEmptyTitle();
            }
        } else {
            MarketOperationView marketOperationView2 = getView();
            if (marketOperationView2 != null) {
                marketOperationView2.showTitle(title);
            }
        }
    }

    /**
     * Tradeable is true only when route 1 is allowed for the account, the symbol has route access
     * for it and the account is not blocked. It reads mSymbolInfo, which showPosition sets
     * together with mPosId. If the position or its account is missing, the view's tradeable state
     * is left unchanged.
     */
    private final void updateTradeable() {
        Position positionById = ServerApi.Instance.getConnection().getCache().getPositions().get(mPosId);
        if (positionById == null) {
            return;
        }
        Account account = ServerApi.Instance.getConnection().getAccounts().getById(positionById.getAccountId());

        if (account != null) {
            if (mSymbolInfo.isAllowedOnRoute(1, account) && mSymbolInfo.hasRouteAccess(account) && !account.isBlocked()) {
                MarketOperationView marketOperationView = getView();
                if (marketOperationView != null) {
                    marketOperationView.setTradeable(true);
                    return;
                }
                return;
            }

            MarketOperationView marketOperationView2 = getView();
            if (marketOperationView2 != null) {
                marketOperationView2.setTradeable(false);
            }
        }
    }

    /**
     * RECONNECT only refreshes title and tradeable state, END_OF_RECONNECT re-reads the symbol,
     * and every other state is ignored.
     */
    private final void onSessionEvent(ConnectionEvent sessionEvent) {

        ConnectionState state = sessionEvent.getState();
        switch (state) {
            case RECONNECT:
                updateTitle();
                return;
            case END_OF_RECONNECT:
                resyncSymbol();
                return;
            default:
                return;
        }

    }

    public static final void handleSessionEvent(MarketOperationPresenter receiver, ConnectionEvent sessionEvent) {
        receiver.onSessionEvent(sessionEvent);
    }

    private final void resyncSymbol() {
        // Nothing to look up again until showPosition has set mSymbolInfo.
        if (mSymbolInfo == null) {
            return;
        }
        // Looks the symbol up again by id and replaces the held instance, then refreshes the
        // renderer and after it the title.
        SymbolInfo symbolInfo = ServerApi.Instance.getConnection().getCache().getSymbols().get(mSymbolInfo.getSymbolId());
        if (symbolInfo == null) {
            // A symbol no longer in the cache shows the error and keeps the old mSymbolInfo.
            showError();
            return;
        }

        mSymbolInfo = symbolInfo;
        profileRenderer.refresh();
        updateTitle();
    }

    /**
     * Computes the list behind mVisibleItems from the renderer's form fields, keeping those that
     * report themselves visible.
     */
    private final class VisibleItemsInitializer extends Lambda<List<ViewObject<?>>> implements Function0<List<ViewObject<?>>> {

        VisibleItemsInitializer() {
            super(0);
        }

        public final List<ViewObject<?>> compute() {
            // Candidates in fixed order: account, quantity, price, stop loss, take profit,
            // validity.
            Iterable<ViewObject<?>> fields = (Iterable) CollectionsKt.mutableListOf(new ViewObject<?>[]{profileRenderer.getAccountItem(), profileRenderer.getQuantityItem(), profileRenderer.getPriceItem(), profileRenderer.getStopLossItem(), profileRenderer.getTakeProfitItem(), profileRenderer.getValidityItem()});
            Collection<ViewObject<?>> visibleFields = new ArrayList<>();
            for (ViewObject<?> viewObject : fields) {
                // Each field's visible function is called once, at computation time. For example,
                // with only stop loss and take profit hidden, the result holds four fields in the
                // order above.
                if (viewObject.getVisible().invoke()) {
                    visibleFields.add(viewObject);
                }
            }
            // Returns a new mutable list holding the visible fields.
            return (List) CollectionsKt.toMutableList(visibleFields);
        }

        @Override
        public List<ViewObject<?>> invoke() {
            return compute();
        }
    }

    /**
     * Renderer error callback; as an inner class it reaches the presenter's showError, which does
     * nothing when no view is attached.
     */
    private final class ErrorReporter extends Lambda<Unit> implements Function0<Unit> {

        ErrorReporter() {
            super(0);
        }

        public final void report() {
            MarketOperationPresenter.this.showError();
        }

        @Override
        public Unit invoke() {
            report();
            return Unit.INSTANCE;
        }
    }
}
