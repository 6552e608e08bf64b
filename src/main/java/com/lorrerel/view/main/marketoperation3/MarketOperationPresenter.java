/*
 * Links an order editor to the order-entry view. openSymbol looks up the instrument and asks the
 * editor to build an order. The editor reports changes back through the listeners set in
 * attachView. Event-bus subscriptions refresh the headers, the lists or the symbol on alerts,
 * reconnects, trading-idea changes and rule changes. Three fixed groups of editor items are
 * filtered by visibility into cached enabled lists, which are refreshed in place. Account
 * switching goes through a choice dialog that writes the chosen account to AppSettings and to the
 * editor. subscribeToEvents is paired with clearDisposables.
 */
package com.lorrerel.view.main.marketoperation3;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.events.ConnectionEvent;
import com.lorrerel.profinanceapi.model.events.RulesChangedEvent;
import com.lorrerel.profinanceapi.model.events.TradingIdeaChangedEvent;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.utils.enums.MarketOperationSide;
import com.lorrerel.utils.extension.ListUtilsKt;
import com.lorrerel.view.customViews.dialogs.ItemListDialog;
import com.lorrerel.view.customViews.dialogs.PopupDialog;
import com.lorrerel.view.main.MainNavigator;
import com.lorrerel.view.main.order.OrderEditor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Drives the order-entry screen on top of an OrderEditor (held in marketOperationPresenter) and
 * keeps three filtered item groups, the account title and the buy/sell headers in step with it.
 */
public class MarketOperationPresenter extends BasePresenter<SimpleOrderEntryView> {
    private final MainNavigator router;
    private final OrderEditor marketOperationPresenter;
    /**
     * Starts as MOB_WL_OE and is replaced on every openSymbol call, even one that then stops early
     * because the symbol is unknown.
     */
    private ClientPanel operationType = ClientPanel.MOB_WL_OE;
    /**
     * Holds the subscriptions made by subscribeToEvents. clear() disposes them but leaves the
     * container usable for a later subscribeToEvents call.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void attachView(SimpleOrderEntryView view) {
        super.attachView(view);

        // Both callbacks capture the view passed in here. detachView unsets them, so editor
        // updates stop reaching that view.
        marketOperationPresenter.setOnOrderUpdatedListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                view.updateOrderInfo();
                refreshHeader();
                return Unit.INSTANCE;
            }
        });
        // On reset the enabled lists are rebuilt before the view is told to redraw, so the redraw
        // reads the new subsets, and the header comes last.
        marketOperationPresenter.setOnResetListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                refreshLists();
                view.updateLists();
                refreshHeader();

                return Unit.INSTANCE;
            }
        });
    }

    public MarketOperationPresenter(MainNavigator router, OrderEditor oep) {
        this.router = router;
        this.marketOperationPresenter = oep;
    }

    /**
     * A null argument leaves that value untouched. The price reaches the editor as Double.toString
     * text, so 1.5 becomes "1.5" but 0.0001 becomes "1.0E-4".
     */
    public final void updateOrderValues(Double price, Integer quantity) {
        if (quantity != null) {
            marketOperationPresenter.setQuantity(quantity);
        }
        if (price != null) {
            marketOperationPresenter.setPrice(String.valueOf(price));
        }
    }

    private SymbolInfo symbolInfo;
    public final void openSymbol(String symbolId, int operTypeInt, Double rate, Integer quantity, Order marginOrder, BigDecimal lots, Double s, Long orderId, Double targetRate, Long linkedOrderId) {
        // fromValue gives null for a code it does not know, and such codes fall back to MOB_OTHER.
        ClientPanel ot = ClientPanel.Companion.fromValue(operTypeInt);
        operationType = ot == null ? ClientPanel.MOB_OTHER : ot;

        // проверяем, есть ли такой инструмент на сервере
        SymbolInfo symbolInfoNullable = ServerApi.Instance.getSession().getSymbolStorage().getSymbolMap().get(new SymbolId(symbolId));
        // An unknown symbol ends the call with no order built and the previous symbolInfo kept,
        // although operationType has already been changed above.
        if (symbolInfoNullable == null) return;

        this.symbolInfo = symbolInfoNullable;

        // category, side and index are left to the editor (null)
        marketOperationPresenter.buildOrder(symbolInfo, operationType, rate, lots, null, null, null, quantity, s, orderId, targetRate, linkedOrderId, marginOrder, true);

        if (getView() != null) {
            SimpleOrderEntryView v = getView();

            // The account switch is enabled only when there are at least two accounts; with one
            // account or none it is disabled.
            boolean hasMultipleAccounts = (ServerApi.Instance.getSession().getAccountStorage().getAccounts().size() > 1);
            v.setAccountSwitchEnabled(hasMultipleAccounts);
            // The title shown is that of the account held in AppSettings, which is also what the
            // account dialog in showOperationChoices writes.
            v.setAccountTitle(AppSettings.INSTANCE.getAccount().getTitle());
            v.updateLists();
        }

        // Runs even without a view; in that case it only reads the account title and the editor's
        // ceiling values.
        refreshHeader();
    }

    /**
     * Built once, on first access, from the editor's item objects and then reused, so later calls
     * see the same list and the same items.
     */
    private final Lazy watchlistItemsDelegate = LazyKt.lazy(new Function0<List<? extends ViewObject<? extends Object>>>() {
        @Override
        public List<? extends ViewObject<? extends Object>> invoke() {
            return CollectionsKt.mutableListOf(marketOperationPresenter.getSymbolItem(),
                    marketOperationPresenter.getSideItem(),
                    marketOperationPresenter.getQuantityItem(),
                    marketOperationPresenter.getPriceItem());
        }
    });

    private final Lazy orderItemsDelegate = LazyKt.lazy(new Function0<List<? extends ViewObject<? extends Object>>>() {
        @Override
        public List<? extends ViewObject<? extends Object>> invoke() {
            return CollectionsKt.mutableListOf(marketOperationPresenter.getOrderTypeItem(),
                    marketOperationPresenter.getValidityItem(),
                    marketOperationPresenter.getStopLossItem(),
                    marketOperationPresenter.getTakeProfitItem());
        }
    });

    private final Lazy tradeItemsDelegate = LazyKt.lazy(new Function0<List<? extends ViewObject<? extends Object>>>() {
        @Override
        public List<? extends ViewObject<? extends Object>> invoke() {
            return CollectionsKt.mutableListOf(marketOperationPresenter.getProductTypeItem(),
                    marketOperationPresenter.getLeverageItem(),
                    marketOperationPresenter.getCommentItem());
        }
    });

    /**
     * Lazy is used raw here, so each getter casts getValue() back to the list type.
     */
    public List<? extends ViewObject<? extends Object>> getWatchlistItems() { return (List<? extends ViewObject<? extends Object>>) watchlistItemsDelegate.getValue(); }
    public List<? extends ViewObject<? extends Object>> getOrderItems() { return (List<? extends ViewObject<? extends Object>>) orderItemsDelegate.getValue(); }
    public List<? extends ViewObject<? extends Object>> getTradeItems() { return (List<? extends ViewObject<? extends Object>>) tradeItemsDelegate.getValue(); }

    @Override
    public void detachView() {
        // Unsets the callbacks registered in attachView, which hold the attached view.
        marketOperationPresenter.setOnOrderUpdatedListener((Function0<Unit>) null);
        marketOperationPresenter.setOnResetListener((Function0<Unit>) null);
        super.detachView();
    }

    /**
     * Computed only on first access, as a snapshot of the watchlist items visible at that moment.
     * Later visibility changes reach it only through refreshLists or reset, which update this same
     * list object in place.
     */
    private final Lazy enabledWatchlistItemsDelegate = LazyKt.lazy(new Function0<List<ViewObject<?>>>() {
        @Override
        public List<ViewObject<?>> invoke() {
            List<ViewObject<?>> items = new ArrayList<>();
            for (ViewObject<?> item : getWatchlistItems()) {
                if (item.getVisible().invoke()) {
                    items.add(item);
                }
            }
            return items;
        }
    });

    /**
     * Returns the same list object on every call, so a view that holds it sees the in-place
     * updates.
     */
    public final List<ViewObject<?>> getEnabledWatchlistItems() {
        return (List<ViewObject<?>>) enabledWatchlistItemsDelegate.getValue();
    }

    /**
     * Follows the same snapshot rule as the watchlist group, for the order items.
     */
    private final Lazy enabledOrderItemsDelegate = LazyKt.lazy(new Function0<List<ViewObject<?>>>() {
        @Override
        public List<ViewObject<?>> invoke() {
            List<ViewObject<?>> items = new ArrayList<>();
            for (ViewObject<?> item : getOrderItems()) {
                if (item.getVisible().invoke()) {
                    items.add(item);
                }
            }
            return items;
        }
    });

    public final List<ViewObject<?>> getEnabledOrderItems() {
        return (List<ViewObject<?>>) enabledOrderItemsDelegate.getValue();
    }

    /**
     * Follows the same snapshot rule as the watchlist group, for the trade items.
     */
    private final Lazy enabledTradeItemsDelegate = LazyKt.lazy(new Function0<List<ViewObject<?>>>() {
        @Override
        public List<ViewObject<?>> invoke() {
            List<ViewObject<?>> items = new ArrayList<>();
            for (ViewObject<?> item : getTradeItems()) {
                if (item.getVisible().invoke()) {
                    items.add(item);
                }
            }
            return items;
        }
    });

    public final List<ViewObject<?>> getEnabledTradeItems() {
        return (List<ViewObject<?>>) enabledTradeItemsDelegate.getValue();
    }

    public final void showOperationChoices() {
        DialogManager.instance.createChoiceItem(new Function1<ItemListDialog<Account>, Unit>() {
            @Override
            public Unit invoke(ItemListDialog<Account> operationChoices) {
                // Read once when the dialog is built; both lambdas below sort this same snapshot.
                final List<Account> accounts = ServerApi.Instance.getSession().getAccountStorage().getAccounts();
                final Comparator<Account> byTitle = new Comparator<Account>() {
                    @Override
                    public int compare(Account o1, Account o2) {
                        // compareValues places a null title before any non-null one instead of
                        // throwing.
                        return ComparisonsKt.compareValues(o1.getTitle(), o2.getTitle());
                    }
                };

                operationChoices.itemDefault(ItemDefault.INSTANCE); // отмечаем по умолчанию активный аккаунт

                operationChoices.itemsTitle(new Function1<PopupDialog, List<String>>() { // элементы списка
                    @Override
                    public List<String> invoke(PopupDialog itemList) {
                        // Titles and values are sorted with the same comparator over the same
                        // list, so position i in both refers to one account. For example, titles
                        // "B" and "A" come out as A, B in both lists.
                        List<Account> sortedAccounts = CollectionsKt.sortedWith(accounts, byTitle);
                        List<String> titles = new ArrayList<>(sortedAccounts.size());
                        for (Account account : sortedAccounts) {
                            titles.add(account.getTitle());
                        }
                        return titles;
                    }
                });

                operationChoices.itemsValue(new Function1<PopupDialog, List<Account>>() { // список с элементами, которые передаются при нажатии
                    @Override
                    public List<Account> invoke(PopupDialog itemList) {
                        return CollectionsKt.sortedWith(accounts, byTitle);
                    }
                });

                operationChoices.onItemSelected(new Function1<Account, Unit>() { // действие по нажатию на элемент
                    @Override
                    public Unit invoke(Account data) {
                        // устанавливаем аккаунт в настройки
                        AppSettings.INSTANCE.setAccount(data);
                        // передаем в OrderEditor
                        marketOperationPresenter.setAccount(data);

                        if (getView() != null) getView().setAccountTitle(data.getTitle());

                        // The lists are refreshed before updateLists, so the view redraws from the
                        // newly visible items.
                        refreshLists();

                        if (getView() != null) getView().updateLists();

                        // refreshHeader reads the account title from AppSettings, which is why the
                        // setting is written first in this callback.
                        refreshHeader();

                        return Unit.INSTANCE;
                    }
                });

                return Unit.INSTANCE;
            }
        });
    }

    public final void refreshHeader() {
        // The second argument shown with each header is the title of the current account from
        // AppSettings.
        String accountCurrencyCode = AppSettings.INSTANCE.getAccount().getTitle();

        if (getView() != null) {
            // Both headers are cleared first, so a side whose ceiling value is null stays empty
            // instead of keeping an earlier value.
            getView().clearBuyHeader();
        }
        if (getView() != null) {
            getView().clearSellHeader();
        }

        final String ceilingTicksBuy = marketOperationPresenter.getOrderData().getCeilingTicksBuy();
        if (ceilingTicksBuy != null) {
            if (getView() != null) {
                getView().showBuyHeader(ceilingTicksBuy, accountCurrencyCode);
            }
        }

        final String ceilingTicksSell = marketOperationPresenter.getOrderData().getCeilingTicksSell();
        if (ceilingTicksSell != null) {
            if (getView() != null) {
                getView().showSellHeader(ceilingTicksSell, accountCurrencyCode);
            }
        }
    }

    /**
     * For each group, visibility is recomputed over all its items, and the filtered copy is passed
     * to replaceAllItems together with the cached enabled list; the getters keep returning that
     * cached list object. For example, if only the quantity item is hidden, the watchlist copy
     * holds the symbol, side and price items.
     */
    private void refreshLists() {
        List<ViewObject<?>> enabledWatchlistItems = getEnabledWatchlistItems();
        List<ViewObject<?>> visibleWatchlistItems = new ArrayList<>();
        for (ViewObject<?> item : getWatchlistItems()) {
            if (item.getVisible().invoke()) {
                visibleWatchlistItems.add(item);
            }
        }
        ListUtilsKt.replaceAllItems(enabledWatchlistItems, CollectionsKt.toMutableList(visibleWatchlistItems));

        List<ViewObject<?>> enabledOrderItems = getEnabledOrderItems();
        List<ViewObject<?>> visibleOrderItems = new ArrayList<>();
        for (ViewObject<?> item : getOrderItems()) {
            if (item.getVisible().invoke()) {
                visibleOrderItems.add(item);
            }
        }
        ListUtilsKt.replaceAllItems(enabledOrderItems, CollectionsKt.toMutableList(visibleOrderItems));

        List<ViewObject<?>> enabledTradeItems = getEnabledTradeItems();
        List<ViewObject<?>> visibleTradeItems = new ArrayList<>();
        for (ViewObject<?> item : getTradeItems()) {
            if (item.getVisible().invoke()) {
                visibleTradeItems.add(item);
            }
        }
        ListUtilsKt.replaceAllItems(enabledTradeItems, CollectionsKt.toMutableList(visibleTradeItems));
    }

    public final void clearDisposables() {
        disposables.clear();
    }

    /**
     * Each call adds four new subscriptions, so calling it twice without clearDisposables in
     * between runs every handler twice per event.
     */
    public final void subscribeToEvents() {
        // symbolInfo is checked in its own filter first because it stays null until openSymbol
        // succeeds. Only alerts whose quote symbol equals symbolInfo pass, and debounce turns a
        // burst of them into a single refresh 300 ms after the last one. Debounce emits on a
        // background scheduler, hence the observeOn before the view is touched.
        disposables.add(EventBus.INSTANCE.observe(AlertUpdateEvent.class)
                .filter((Predicate<AlertUpdateEvent>) it -> symbolInfo != null)
                .filter((Predicate<AlertUpdateEvent>) it -> Objects.equals(it.getQuote().getSymbol(), symbolInfo))
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<AlertUpdateEvent>) it -> refreshHeader()));
        disposables.add(EventBus.INSTANCE.observe(ConnectionEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<ConnectionEvent>) sessionEvent -> handleSessionEvent(sessionEvent)));
        // Trading-idea changes are forwarded only while the editor reports itself active; this
        // filter runs before the switch to the main thread.
        disposables.add(EventBus.INSTANCE.observe(TradingIdeaChangedEvent.class)
                .filter((Predicate<TradingIdeaChangedEvent>) it -> marketOperationPresenter.isActive())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<TradingIdeaChangedEvent>) it -> marketOperationPresenter.refreshState()));
        // A rule change rebuilds the enabled lists in place, then redraws the lists and the
        // header, in that order.
        disposables.add(EventBus.INSTANCE.observe(RulesChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<RulesChangedEvent>) it -> {
                    reset();
                    if (getView() != null) {
                        getView().updateLists();
                    }
                    refreshHeader();
                }));
    }

    /**
     * Обрабатывает изменения в сессии.
     */
    private void handleSessionEvent(ConnectionEvent sessionEvent) {
        // Only RECONNECT and END_OF_RECONNECT are handled; every other state is ignored. During a
        // reconnect the view is redrawn from the current data, and once the reconnect ends the
        // symbol is fetched again from the session.
        switch (sessionEvent.getState()) {
            case RECONNECT:
                refreshHeader();
                if (getView() != null) {
                    getView().updateLists();
                }
                break;

            case END_OF_RECONNECT:
                reloadSymbolInfo();
                break;
        }
    }

    /**
     * Перезагружает информацию об инструменте.
     */
    private void reloadSymbolInfo() {
        // There is nothing to reload before openSymbol has found a symbol.
        if (symbolInfo == null) return;
        SymbolInfo s = ServerApi.Instance.getSession().getSymbolStorage().getSymbolMap().get(symbolInfo.getSymbolId());
        // If the session no longer lists the symbol, the old SymbolInfo is kept and the editor is
        // not refreshed.
        if (s == null) return;

        // Replacing it keeps the alert filter in subscribeToEvents comparing against the session's
        // current object.
        symbolInfo = s;
        marketOperationPresenter.refreshSymbol();

        refreshHeader();
    }

    private void reset() {
        // The lists are emptied and refilled in place rather than replaced, because the getters
        // hand out these same list objects.
        getEnabledWatchlistItems().clear();
        getEnabledOrderItems().clear();
        getEnabledTradeItems().clear();

        List<ViewObject<?>> enabledWatchlistItems = getEnabledWatchlistItems();
        for (ViewObject<?> item : getWatchlistItems()) {
            if (item.getVisible().invoke()) {
                enabledWatchlistItems.add(item);
            }
        }

        List<ViewObject<?>> enabledOrderItems = getEnabledOrderItems();
        for (ViewObject<?> item : getOrderItems()) {
            if (item.getVisible().invoke()) {
                enabledOrderItems.add(item);
            }
        }

        List<ViewObject<?>> enabledTradeItems = getEnabledTradeItems();
        for (ViewObject<?> item : getTradeItems()) {
            if (item.getVisible().invoke()) {
                enabledTradeItems.add(item);
            }
        }
    }

    /**
     * 0 buys, 1 sells (MarketOperationSide); any other value sends nothing.
     */
    public final void onOperationTypeChanged(MarketOperationSide operationType) {
        // Only codes 0 and 1 are dispatched. The parameter shadows the field of the same name, and
        // this method leaves that field unchanged.
        switch (operationType.getOperationType()) {
            case 0:
                marketOperationPresenter.setBuySide();
                break;
            case 1:
                marketOperationPresenter.setSellSide();
                break;
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Has no members; the marker constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() { }
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
