package com.lorrerel.view.main.order;

import com.lorrerel.view.main.chart.proChart.renderers.alerts.PositionToolView;
import android.content.Context;

import com.lorrerel.core.items.ViewObject;
import com.lorrerel.core.settings.AppSettings;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.Position;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.TradeLabels;
import com.lorrerel.utils.extension.InstrumentExtensionsKt;
import com.lorrerel.utils.extension.StringExtensionsKt;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * The position-modify editor behind MarketOperationPresenter: the position's account, quantity and
 * open price, its stop loss and take profit and their validity. close() (the Modify button) sends
 * the new levels: an existing stop-loss or take-profit order of the position is updated, a missing
 * one is placed as a stop (type 2) or limit (type 3) order that closes the position.
 */
public class ProfileRenderer {
    private static final int STOP_ORDER = 2;
    private static final int LIMIT_ORDER = 3;

    private final Context context;
    private Position position;
    private ClientPanel panel;
    private final OrderFieldFactory fields;
    private String stopLossText = "";
    private String takeProfitText = "";
    private int validity = AppSettings.INSTANCE.getDefaultTimeInForce();
    private Function0<Unit> onChangeListener;
    private Function0<Unit> onErrorListener;
    private final OrderInfo orderInfo = new OrderInfo();

    private ViewObject.ListObject<Account> accountItem;
    private ViewObject.InputQuantityObject quantityItem;
    private ViewObject.InputObject priceItem;
    private ViewObject.InputPlusProfitObject stopLossItem;
    private ViewObject.InputPlusProfitObject takeProfitItem;
    private ViewObject.ListObject<Integer> validityItem;

    /**
     * The fields exist from the start (the screen lists them before it names the position); each
     * reads the position given last.
     */
    public ProfileRenderer(Context context) {
        this.context = context;
        this.fields = new OrderFieldFactory(context, false);
        buildItems();
    }

    /** The title of the edited position: its symbol's name. */
    public static final class OrderInfo {
        private String title;

        public final String getTitle() {
            return title;
        }
    }

    /**
     * Starts editing position. isModify is kept for the callers' form; the position's own orders
     * tell whether a level is modified or placed.
     */
    public final void setPosition(Position position, ClientPanel panel, boolean isModify) {
        this.position = position;
        this.panel = panel;
        refresh();
        Order stopLossOrder = this.position.getStopLossOrder();
        // a stop-limit stop loss's stop is its stop price, as its reports set it (its price is the limit)
        this.stopLossText = textOf(stopLossOrder != null && stopLossOrder.isStopLimitType() ? stopLossOrder.getStopPrice() : this.position.getStopLossPrice());
        this.takeProfitText = textOf(this.position.getTakeProfitPrice());
        if (stopLossOrder != null) {
            this.validity = stopLossOrder.getPeriod();
        }
        changed();
    }

    private static String textOf(BigDecimal price) {
        return price == null ? "" : price.stripTrailingZeros().toPlainString();
    }

    private void buildItems() {
        accountItem = fields.createAccountField();
        accountItem.setItemList(() -> getAccount() == null ? CollectionsKt.emptyList() : CollectionsKt.listOf(getAccount()));
        accountItem.setItemTitleList(() -> getAccount() == null ? CollectionsKt.emptyList() : CollectionsKt.listOf(getAccount().getName()));
        accountItem.setItemSelected(() -> getAccount());
        accountItem.setIsListEnabled(() -> false);

        quantityItem = fields.createQuantityField();
        quantityItem.setValue(() -> position == null ? "" : String.valueOf(Math.abs(position.getQuantity())));
        quantityItem.setIsEditable(() -> false);
        quantityItem.setIsVisibleButton(() -> false);

        priceItem = fields.createLimitPriceField();
        priceItem.setValue(() -> position == null ? "" : getSymbol() == null ? String.valueOf(position.getOpenPrice())
                : getSymbol().formatPrice(position.getOpenPrice(), true, true, com.lorrerel.profinanceapi.b.format.DetailLevel.NONE));
        priceItem.setIsEditable(() -> false);

        stopLossItem = fields.createStopLossPriceField();
        stopLossItem.setOnValueTextChanged(() -> stopLossText);
        stopLossItem.setIsEditable(() -> true);
        stopLossItem.setOnValueChanged(value -> {
            stopLossText = value;
            changed();
            return Unit.INSTANCE;
        });

        takeProfitItem = fields.createTakeProfitPriceField();
        takeProfitItem.setOnValueTextChanged(() -> takeProfitText);
        takeProfitItem.setIsEditable(() -> true);
        takeProfitItem.setOnValueChanged(value -> {
            takeProfitText = value;
            changed();
            return Unit.INSTANCE;
        });

        validityItem = fields.createTimeInForceField();
        validityItem.setItemList(this::allowedValidities);
        validityItem.setItemTitleList(() -> {
            List<String> titles = new ArrayList<>();
            for (Integer value : allowedValidities()) {
                titles.add(TradeLabels.Companion.getTimeInForceName(value));
            }
            return titles;
        });
        validityItem.setItemSelected(() -> validity);
        validityItem.setOnValueChanged(value -> {
            validity = value;
            changed();
            return Unit.INSTANCE;
        });
    }

    /** The times in force the symbol allows for a stop order; the chosen one always among them. */
    private List<Integer> allowedValidities() {
        List<Integer> values = new ArrayList<>();
        SymbolInfo symbol = getSymbol();
        for (int tif = 1; tif <= 5; tif++) {
            if (tif == validity || (symbol != null && InstrumentExtensionsKt.isTypeAllowed(symbol, STOP_ORDER, tif))) {
                values.add(tif);
            }
        }
        return values;
    }

    private void changed() {
        if (onChangeListener != null) {
            onChangeListener.invoke();
        }
    }

    private void error() {
        if (onErrorListener != null) {
            onErrorListener.invoke();
        }
    }

    private SymbolInfo getSymbol() {
        if (position == null) {
            return null;
        }
        SymbolInfo symbol = ServerApi.Instance.getConnection().getCache().getSymbols().get(position.getSymbolId());
        return symbol != null ? symbol : position.getMarketInfo();
    }

    private Account getAccount() {
        return position == null ? null : ServerApi.Instance.getConnection().getAccounts().getById(position.getAccountId());
    }

    /** Reads the position again from the session (at the start, after a reconnect) and renews the title. */
    public final void refresh() {
        if (position != null) {
            Position current = ServerApi.Instance.getConnection().getCache().getPositions().get(position.getId());
            if (current != null) {
                position = new Position(current);
                // the copy leaves out the orders that protect the position
                position.setStopLossOrder(current.getStopLossOrder());
                position.setTakeProfitOrder(current.getTakeProfitOrder());
            }
            SymbolInfo symbol = getSymbol();
            orderInfo.title = symbol != null ? symbol.getName() : null;
        }
        changed();
    }

    /**
     * Sends the edited levels. A position the session no longer holds, one the restrictions forbid
     * to modify, or a level that does not parse reports an error instead.
     */
    public final void close() {
        SymbolInfo symbol = getSymbol();
        Account account = getAccount();
        if (position == null || symbol == null || account == null) {
            error();
            return;
        }
        List<AlertQuote> restrictions = OrderRestrictionChecker.INSTANCE.checkPositionModify(position, symbol, account, false);
        if (!restrictions.isEmpty()) {
            error();
            return;
        }
        sendLevel(position.getStopLossOrder(), stopLossText, STOP_ORDER, symbol);
        sendLevel(position.getTakeProfitOrder(), takeProfitText, LIMIT_ORDER, symbol);
        changed();
    }

    private void sendLevel(Order existing, String text, int orderType, SymbolInfo symbol) {
        if (text == null || text.isEmpty()) {
            return;
        }
        BigDecimal parsed = StringExtensionsKt.toBigDecimalOrZero(text);
        if (parsed.signum() == 0 && StringsKt.toBigDecimalOrNull(text) == null) {
            error();
            return;
        }
        BigDecimal price = InstrumentExtensionsKt.roundPriceToTick(symbol, parsed);
        if (existing != null) {
            Order order = new Order(existing);
            applyPrice(order, price, symbol);
            order.setPeriod(validity);
            if (existing.isModifiedFrom(order)) {
                ServerApi.Instance.getExecutor().getOrderManager().sendOrderUpdate(order);
            }
            return;
        }
        Order order = ServerApi.Instance.getExecutor().getOrderBuilder().build(position, null);
        order.setOrderType(orderType);
        order.setMultiplier(orderType);
        order.setSide(position.isBuy() ? 1 : 0);
        order.setPeriod(validity);
        order.setPlatform(panel);
        order.setMarketInfo(symbol);
        applyPrice(order, price, symbol);
        ServerApi.Instance.getExecutor().getOrderManager().submitOrder(order);
    }

    /**
     * A stop's trigger, as a limit's price, is the order's price (OrderElement sends it as such). A stop-limit keeps
     * its type: the typed stop is its commission amount (sent as the stop price), its limit the settings' limit offset
     * in ticks beyond it, as the chart's drag sets it (PositionToolView.findOrder).
     */
    private void applyPrice(Order order, BigDecimal price, SymbolInfo symbol) {
        if (order.isStopLimitType()) {
            order.setCommissionAmount(price);
            price = PositionToolView.stopLimitPrice(symbol, price, position.isSell());
        }
        order.setPrice(price);
        order.setExchangeRate(price);
    }

    public final OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public final void setOnChangeListener(Function0<Unit> onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public final void setOnErrorListener(Function0<Unit> onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public final ViewObject.ListObject<Account> getAccountItem() {
        return accountItem;
    }

    public final ViewObject.InputQuantityObject getQuantityItem() {
        return quantityItem;
    }

    public final ViewObject.InputObject getPriceItem() {
        return priceItem;
    }

    public final ViewObject.InputPlusProfitObject getStopLossItem() {
        return stopLossItem;
    }

    public final ViewObject.InputPlusProfitObject getTakeProfitItem() {
        return takeProfitItem;
    }

    public final ViewObject.ListObject<Integer> getValidityItem() {
        return validityItem;
    }
}
