/*
 * Drives a panel that shows one existing order for modification, leaving the field items and the
 * order actions to an OrderEditor. selectOrder looks up the order and its symbol in the executor's
 * data cache and starts the editor on a new Order built from it. It then fills hotButtonItems from
 * the panel info and visibleItems with the editor's enabled items, and refreshes the buttons and
 * the note. attachView registers editor callbacks, and subscribeToEvents adds event-bus
 * subscriptions, run on the main thread, that re-read that state on alerts, reconnects, list-size
 * changes, fills and cancellations. disposeSubscriptions ends those subscriptions, while
 * detachView only unregisters the editor callbacks.
 */
package com.lorrerel.view.main.hotbutton;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.cells.FlagItem;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.symbolinfo.OrderPanelInfo;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionState;
import com.lorrerel.profinanceapi.model.events.InstrumentAddedEvent;
import com.lorrerel.profinanceapi.data.events.OrderCanceledEvent;
import com.lorrerel.profinanceapi.core.events.OrderFilledEvent;
import com.lorrerel.profinanceapi.data.events.ListSizeEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.velocity.R;
import com.lorrerel.view.main.order.OrderEditor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the hot-button panel that edits one existing order through OrderEditor. oldOrder
 * and symbolInfo are set only by selectOrder and reloadAfterReconnect; updateHotButtonState,
 * editOrder, confirmOrder and the event handlers read them, so selectOrder must have found both
 * first.
 */
public final class OrderHotButtonPresenter extends BasePresenter<OrderHotButtonView> {
    
    /**
     * Used only to read the show_order_cancel_button boolean resource in refreshButtons.
     */
    private final Context context;
    /**
     * Source of the modify infos that selectOrder and the alert handler copy into hotButtonItems.
     */
    private final OrderPanelInfo prepareOrderFields;

    /**
     * Owns the field items, the current order and the modify, confirm and settings actions; its
     * three listeners are set in attachView and nulled in detachView.
     */
    private final OrderEditor marketOperationPresenter;

    /**
     * Starts as MOB_ORDERS_HOT_BTN, is replaced on every selectOrder call, even when the order is
     * then not found, and is handed to startNewOrder.
     */
    private ClientPanel hotButtonType;

    /**
     * The instance taken from the data cache, not the one given to the editor; editOrder,
     * confirmOrder and deleteOrder pass it on, and the fill and cancel handlers match event ids
     * against it.
     */
    private Order oldOrder;

    /**
     * Compared with equals against each alert's symbol, so it must be the cache's current entry;
     * reloadAfterReconnect replaces it after a reconnect.
     */
    private SymbolInfo symbolInfo;

    /**
     * Holds every event-bus subscription made by subscribeToEvents until disposeSubscriptions
     * clears it.
     */
    private final CompositeDisposable disposables;
    /**
     * Rebuilt from getModifyInfos(oldOrder) by selectOrder and by each alert, and exposed through
     * getHotButtonItems as the same live list.
     */
    private final List<Object> hotButtonItems;
    /**
     * Holds the editor's ten items in a fixed order, from account through take profit, fetched
     * once on the first computeItems call; later results of those editor getters are never
     * re-read.
     */
    private final Lazy lazyItems;
    /**
     * The enabled subset of the lazy list, in the same order, rebuilt on item changes, on
     * selectOrder and when the edited order is filled.
     */
    private final List<ViewObject<?>> visibleItems;

    public OrderHotButtonPresenter(Context context, OrderPanelInfo prepareOrderFields, OrderEditor marketOperationPresenter) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prepareOrderFields, "prepareOrderFields");
        Intrinsics.checkNotNullParameter(marketOperationPresenter, "marketOperationPresenter");
        this.context = context;
        this.prepareOrderFields = prepareOrderFields;
        this.marketOperationPresenter = marketOperationPresenter;
        this.hotButtonType = ClientPanel.MOB_ORDERS_HOT_BTN;
        this.disposables = new CompositeDisposable();
        this.hotButtonItems = new ArrayList();
        // Kotlin's default lazy is synchronized, so the getters run once even if the first
        // accesses race.
        this.lazyItems = LazyKt.lazy((Function0) new Function0() {
           @Override
           public Object invoke() {
              return this.call();
           }

           public final List<ViewObject<Object>> call() {
              return CollectionsKt.mutableListOf((ViewObject<Object>[]) new ViewObject[]{OrderHotButtonPresenter.this.marketOperationPresenter.getAccountItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getSymbolItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getSideItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getOrderTypeItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getQuantityItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getPriceItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getStopPriceItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getValidityItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getStopLossItem(), OrderHotButtonPresenter.this.marketOperationPresenter.getTakeProfitItem()});
           }
        });
        this.visibleItems = new ArrayList();
    }

    /**
     * RECONNECT only re-reads the note and button state from the editor's current order, while
     * END_OF_RECONNECT fetches the symbol and the order again from the cache; other states do
     * nothing.
     */
    private final void onSessionEvent(ConnectionEvent connectionEvent) {
        ConnectionState state = connectionEvent.getState();
        switch (state) {
           case RECONNECT:
              this.loadOrder();
              break;
           case END_OF_RECONNECT:
              this.reloadAfterReconnect();
         }
    }

    @Override
    public void attachView(OrderHotButtonView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.attachView(view);
        // Once the editor is ready, the view is told first and the note and action state are
        // loaded after.
        this.marketOperationPresenter.setOnReadyListener((Function0) (new Function0() {
            public final void call() {
                view.onReady();
                OrderHotButtonPresenter.this.loadOrder();
            }

            @Override
            public Object invoke() {
                this.call();
                return Unit.INSTANCE;
            }
        }));
        this.marketOperationPresenter.setOnItemsChangedListener((Function0) (new Function0() {
            public final void call() {
                // Clearing before the refill keeps items that have turned disabled from staying
                // visible; the view's list is updated before the note is reloaded.
                OrderHotButtonPresenter.this.getVisibleItems().clear();
                List items = OrderHotButtonPresenter.this.getVisibleItems();
                Iterable allItems = (Iterable) OrderHotButtonPresenter.this.computeItems();
                Collection filtered = (Collection) (new ArrayList());
                Iterator iterator = allItems.iterator();

                while (iterator.hasNext()) {
                    Object item;
                    if ((Boolean) ((ViewObject) (item = iterator.next())).getEnabled().invoke()) {
                        filtered.add(item);
                    }
                }

                items.addAll((Collection) ((List) filtered));
                view.updateList();
                OrderHotButtonPresenter.this.loadOrder();
            }

            @Override
            public Object invoke() {
                this.call();
                return Unit.INSTANCE;
            }
        }));
        // When the editor closes, the order is reported as unavailable, the same message used for
        // missing or canceled orders.
        this.marketOperationPresenter.setOnCloseListener((Function0) (new Function0() {
            public final void call() {
                OrderHotButtonPresenter.this.showOrderUnavailable();
            }

            @Override
            public Object invoke() {
                this.call();
                return Unit.INSTANCE;
            }
        }));
    }

    /**
     * Returns the same cached list on every call, so the filters below only re-check getEnabled on
     * fixed item objects.
     */
    private final List<ViewObject<Object>> computeItems() {
        return (List) this.lazyItems.getValue();
    }

    /**
     * A null note clears the note and recomputes the action state. A non-null note is shown
     * instead, and the action state is then left as it was.
     */
    private final void loadOrder() {
        String note = this.marketOperationPresenter.getCurrentOrder().getNote();
        if (note == null) {
           OrderHotButtonView view = this.getView();
           if (view != null) {
              view.clearOrderNote();
           }
           updateHotButtonState();
        } else {
           OrderHotButtonView view = this.getView();
           if (view != null) {
              view.showOrderNote(note);
           }
        }
    }

    /**
     * The action is enabled only if all six checks pass: the trading operation is allowed, the
     * symbol is available for the account, the order can be placed, parentId is -1, the order is
     * not locked, and either the settings are unrestricted or the order is permitted. For example,
     * restricted settings with an unpermitted order give false. A missing account shows the
     * unavailable message and leaves the action state untouched.
     */
    private final void updateHotButtonState() {
        Account account = ServerApi.Instance.getExecutor().getAccountCache().getAccount(
            oldOrder.getAccountId()
        );
        if(account == null){
           showOrderUnavailable();
           return;
        }
        if (symbolInfo.isTradingOperationAllowed(1, account) &&
                symbolInfo.isAvailableFor(account) &&
                symbolInfo.canPlace(1, account) &&
                oldOrder.getParentId() == -1
                && !oldOrder.isLocked()
                && (!ServerApi.Instance.getExecutor().getSettings().isRestricted() || oldOrder.isPermitted())
        ) {
            OrderHotButtonView view = this.getView();
            if (view != null) {
                view.setActionEnabled(true);
            }
        } else {
            OrderHotButtonView view2 = this.getView();
            if (view2 != null) {
                view2.setActionEnabled(false);
            }

        }
    }

    /**
     * The symbol is fetched first and stored before the order lookup, so when only the order is
     * missing, symbolInfo is already the new entry while oldOrder keeps the old one.
     */
    private final void reloadAfterReconnect() {
        SymbolInfo reloadedSymbol = ServerApi.Instance.getExecutor().getDataCache().getSymbols().get(this.symbolInfo.getSymbolId());
        if (reloadedSymbol == null) {
            this.showOrderUnavailable();
        } else {
            this.symbolInfo = reloadedSymbol;
            Order reloadedOrder = ServerApi.Instance.getExecutor().getDataCache().getOrders().get(this.oldOrder.getId());
            if (reloadedOrder == null) {
               this.showOrderUnavailable();
            } else {
               this.oldOrder = reloadedOrder;
               // The editor refreshes before loadOrder, so the note is read from the refreshed
               // current order.
               this.marketOperationPresenter.refresh();
               this.loadOrder();
            }
        }
    }

    /**
     * Used by the list-size and instrument-added handlers.
     */
    private final void refreshState() {
        updateHotButtonState();
    }

    /**
     * Expected before anything that reads oldOrder or symbolInfo; when fromId yields null the type
     * falls back to MOB_ORDERS_HOT_BTN.
     */
    public final void selectOrder(Long orderId, Integer hotButtonTypeId) {
        ClientPanel panel = ClientPanel.Companion.fromId(hotButtonTypeId);
        ClientPanel resolvedType;
        if (panel == null) {
            resolvedType = ClientPanel.MOB_ORDERS_HOT_BTN;
        } else {
            resolvedType = panel;
        }

        this.hotButtonType = resolvedType;
        Order order = ServerApi.Instance.getExecutor().getDataCache().getOrders().get(orderId);

        // When the order is missing, oldOrder and symbolInfo keep their earlier values and the
        // editor is not restarted.
        if(order == null){
           showOrderUnavailable();
        } else {
             this.oldOrder = order;

             ConcurrentHashMap<SymbolId, SymbolInfo> symbols = ServerApi.Instance.getExecutor().getDataCache().getSymbols();
             
             SymbolInfo symbolInfo = symbols.get(oldOrder.getSymbolId());
             // At this point oldOrder is already replaced, so a missing symbol leaves it paired
             // with the previous symbolInfo.
             if(symbolInfo == null){
                 showOrderUnavailable();
                 return;
             }
             this.symbolInfo = symbolInfo;
             OrderEditor editor = this.marketOperationPresenter;
             // mask 4 leaves the boolean argument at its default value
             editor.startNewOrder(new Order(oldOrder), this.hotButtonType, false);
             this.hotButtonItems.clear();
             this.hotButtonItems.addAll((Collection) this.prepareOrderFields.getModifyInfos(oldOrder));
             List targetItems = this.visibleItems;
             Iterable allItems = (Iterable) this.computeItems();
             Collection filtered = (Collection) (new ArrayList());
             Iterator iterator = allItems.iterator();

             while (iterator.hasNext()) {
                Object item;
                if ((Boolean) ((ViewObject) (item = iterator.next())).getEnabled().invoke()) {
                   filtered.add(item);
                }
             }

             // Unlike the listener and fill paths, this uses replaceAllItems with a mutable copy
             // instead of clear and addAll.
             ListUtilsKt.replaceAllItems(targetItems, CollectionsKt.toMutableList((Collection) (List) filtered));
             // When the note is null, updateHotButtonState runs twice here: once in refreshButtons
             // and again in loadOrder.
             this.refreshButtons();
             this.loadOrder();
        }
    }

    public final List<Object> getHotButtonItems() {
        return this.hotButtonItems;
    }

    public final List<ViewObject<?>> getVisibleItems() {
        return this.visibleItems;
    }

    /**
     * Event subscriptions stay active after this; only disposeSubscriptions ends them.
     */
    @Override
    public void detachView() {
        this.marketOperationPresenter.setOnReadyListener((Function0) null);
        this.marketOperationPresenter.setOnItemsChangedListener((Function0) null);
        this.marketOperationPresenter.setOnCloseListener((Function0) null);
    }

    public final void showOrderUnavailable() {
        OrderHotButtonView view = this.getView();
        if (view != null) {
            view.showOrderUnavailableMessage();
        }

    }

    /**
     * Cancel visibility comes from a resource flag, not from the order, so it is the same for
     * every order.
     */
    public final void refreshButtons() {
        updateHotButtonState();
        OrderHotButtonView view = this.getView();
        if (view != null) {
           view.setCancelButtonVisible(this.context.getResources().getBoolean(R.bool.show_order_cancel_button));
        }
    }

    /**
     * editOrder, confirmOrder and deleteOrder all pass oldOrder, the cache instance, rather than
     * the order the editor is working on.
     */
    public final void editOrder() {
        this.marketOperationPresenter.modifyOrder(this.oldOrder);
    }

    public final void confirmOrder() {
        this.marketOperationPresenter.confirmOrder(this.oldOrder);
    }

    public final void deleteOrder(){
        this.marketOperationPresenter.applyOrderSettings(oldOrder);
    }

    /**
     * CompositeDisposable.clear disposes every subscription but keeps the container usable, so
     * subscribeToEvents can be called again; calling it twice without clearing would register each
     * handler twice.
     */
    public final void disposeSubscriptions() {
        this.disposables.clear();
    }

    /**
     * Adds seven subscriptions, each observed on the Android main thread, so the handlers touch
     * the presenter's fields and the view on that thread.
     */
    public final void subscribeToEvents() {
        CompositeDisposable subscriptions = this.disposables;

        Observable eventsBus = EventBus.INSTANCE.listen(AlertUpdateEvent.class);

        // only alerts for the symbol of the edited order pass
        final Function1 symbolFilter = new Function1() {
           @Override
           public Object invoke(Object o) {
              SymbolInfo alertSymbol = ((AlertUpdateEvent) o).getQuote().getSymbol();
              return Intrinsics.areEqual(alertSymbol, OrderHotButtonPresenter.this.symbolInfo);
           }
        };
        // Debounce turns a burst into one call 500 ms after the last alert; alerts at 0, 200 and
        // 400 ms give a single handler run at about 900 ms.
        Observable alertEvents = eventsBus.filter((Predicate<Object>) o -> (Boolean) symbolFilter.invoke(o)).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        final Function1 alertHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              // The infos are rebuilt from oldOrder before refreshItems, and refreshList runs
              // after loadOrder so the list shows the updated note state.
              OrderHotButtonPresenter.this.getHotButtonItems().clear();
              List<Object> items = OrderHotButtonPresenter.this.getHotButtonItems();
              items.addAll((Collection) OrderHotButtonPresenter.this.prepareOrderFields.getModifyInfos(OrderHotButtonPresenter.this.oldOrder));
              OrderHotButtonView view = OrderHotButtonPresenter.this.getView();
              if (view != null) {
                 view.refreshItems();
              }
              OrderHotButtonPresenter.this.loadOrder();
              OrderHotButtonView view2 = OrderHotButtonPresenter.this.getView();
              if (view2 != null) {
                 view2.refreshList();
              }
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(alertEvents.subscribe(o -> {
           alertHandler.invoke(o);
        }));
        subscriptions = this.disposables;
        eventsBus = EventBus.INSTANCE.listen(ConnectionEvent.class);
        
        // Every connection state is forwarded, and onSessionEvent ignores those it does not
        // handle.
        Observable connectionEvents = eventsBus.observeOn(AndroidSchedulers.mainThread());
        final Function1 connectionHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              OrderHotButtonPresenter.this.onSessionEvent((ConnectionEvent) o);
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(connectionEvents.subscribe(o -> {
           connectionHandler.invoke(o);
        }));
        subscriptions = this.disposables;
        eventsBus = EventBus.INSTANCE.listen(ListSizeEvent.class);
        
        Observable reloadEvents = eventsBus.observeOn(AndroidSchedulers.mainThread());
        // When the note is null, loadOrder and refreshState both run updateHotButtonState, so the
        // action state is computed twice per event.
        final Function1 reloadHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              OrderHotButtonPresenter.this.loadOrder();
              OrderHotButtonPresenter.this.refreshState();
              OrderHotButtonView view = OrderHotButtonPresenter.this.getView();
              if (view != null) {
                 view.refreshItems();
              }
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(reloadEvents.subscribe(o -> {
           reloadHandler.invoke(o);
        }));
        subscriptions = this.disposables;
        eventsBus = EventBus.INSTANCE.listen(InstrumentAddedEvent.class);
        
        Observable instrumentEvents = eventsBus.observeOn(AndroidSchedulers.mainThread());
        // A new instrument can change whether trading is allowed, so only the action state is
        // re-evaluated.
        final Function1 instrumentHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              OrderHotButtonPresenter.this.refreshState();
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(instrumentEvents.subscribe(o -> {
           instrumentHandler.invoke(o);
        }));
        subscriptions = this.disposables;
        eventsBus = EventBus.INSTANCE.listen(OrderCanceledEvent.class);

        Observable canceledEvents = eventsBus.observeOn(AndroidSchedulers.mainThread());
        // Only a cancel of the edited order's id reacts; oldOrder is not replaced or cleared.
        final Function1 canceledHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              long canceledId = ((OrderCanceledEvent) o).getOrder().getId();
              if (canceledId == OrderHotButtonPresenter.this.oldOrder.getId()) {
                 OrderHotButtonPresenter.this.showOrderUnavailable();
              }
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(canceledEvents.subscribe(o -> {
           canceledHandler.invoke(o);
        }));
        
        subscriptions = this.disposables;
        eventsBus = EventBus.INSTANCE.listen(OrderFilledEvent.class);
        
        Observable filledEvents = eventsBus.observeOn(AndroidSchedulers.mainThread());
        // For a fill of the edited order, visibleItems is rebuilt the same way as in the
        // items-changed listener, but refreshList is called and the note is not reloaded.
        final Function1 filledHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              long filledId = ((OrderFilledEvent) o).getOrder().getId();
              if (filledId == OrderHotButtonPresenter.this.oldOrder.getId()) {
                 OrderHotButtonPresenter.this.getVisibleItems().clear();
                 List items = OrderHotButtonPresenter.this.getVisibleItems();
                 Iterable allItems = (Iterable) OrderHotButtonPresenter.this.computeItems();
                 Collection filtered = (Collection) (new ArrayList());
                 Iterator iterator = allItems.iterator();

                 while (iterator.hasNext()) {
                    Object item;
                    if ((Boolean) ((ViewObject) (item = iterator.next())).getEnabled().invoke()) {
                       filtered.add(item);
                    }
                 }

                 items.addAll((Collection) ((List) filtered));
                 OrderHotButtonView view = OrderHotButtonPresenter.this.getView();
                 if (view != null) {
                    view.updateList();
                 }
                 OrderHotButtonView view2 = OrderHotButtonPresenter.this.getView();
                 if (view2 != null) {
                    view2.refreshList();
                 }
              }
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(filledEvents.subscribe(o -> {
           filledHandler.invoke(o);
        }));
        subscriptions = this.disposables;
        eventsBus = EventBus.INSTANCE.listen(FlagItem.class);

        Observable flagEvents = eventsBus.observeOn(AndroidSchedulers.mainThread());
        // Only a false flag reacts: the connection-lost message is shown, the view is marked ready
        // and the note is reloaded; a true flag is ignored.
        final Function1 flagHandler = new Function1() {
           @Override
           public Object invoke(Object o) {
              if (!((FlagItem) o).getFlag()) {
                 OrderHotButtonView view = OrderHotButtonPresenter.this.getView();
                 if (view != null) {
                    view.showConnectionLost();
                 }
                 OrderHotButtonView view2 = OrderHotButtonPresenter.this.getView();
                 if (view2 != null) {
                    view2.onReady();
                 }
                 OrderHotButtonPresenter.this.loadOrder();
              }
              return Unit.INSTANCE;
           }
        };
        subscriptions.add(flagEvents.subscribe(o -> {
           flagHandler.invoke(o);
        }));
        
    }
}
