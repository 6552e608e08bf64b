package com.lorrerel.view.main.orderentry;

import androidx.fragment.app.Fragment;

import com.lorrerel.core.common.events.EventBus;
import com.lorrerel.core.menu.DialogManager;
import com.lorrerel.core.items.ViewObject;
import com.lorrerel.mvp.BasePresenter;
import com.lorrerel.profinanceapi.ServerApi;
import com.lorrerel.profinanceapi.b.format.AlertQuote;
import com.lorrerel.profinanceapi.b.format.ClientPanel;
import com.lorrerel.profinanceapi.b.format.ProductType;
import com.lorrerel.profinanceapi.model.events.AlertUpdateEvent;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Account;
import com.lorrerel.profinanceapi.trading.Order;
import com.lorrerel.profinanceapi.trading.SymbolInfo;
import com.lorrerel.profinanceapi.utils.OrderRestrictionChecker;
import com.lorrerel.utils.AlertQuoteMapper;
import com.lorrerel.view.main.order.OrderEditor;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;

/**
 * The full order ticket (OrderEntryFragment): builds the order in OrderEditor from the ticket's
 * parameters, lists the editor's visible fields, shows the symbol's quote, and sends the order
 * (with the editor's confirmation) or hands it to the fragment that asked for it.
 */
public final class TicketPresenter extends BasePresenter<OrderEntryView> {
    private final OrderEditor editor;
    private final List<ViewObject<?>> items = new ArrayList<>();
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private WeakReference<Fragment> targetFragment;
    private ClientPanel panel = ClientPanel.MOB_ORDERS_HOT_BTN;
    private SymbolInfo symbolInfo;

    public TicketPresenter(OrderEditor editor) {
        this.editor = editor;
        // the editor reports an edit; a sent order (onLimitChanged) closes the ticket
        editor.setOnValueChanged(() -> {
            refreshItems();
            return Unit.INSTANCE;
        });
        editor.setOnLimitChanged(() -> {
            OrderEntryView view = getView();
            if (view != null) {
                view.closeView();
            }
            return Unit.INSTANCE;
        });
    }

    /** The rows the adapter shows; refilled in place whenever the order changes. */
    public final List<ViewObject<?>> getItems() {
        return items;
    }

    public final void setTargetFragment(WeakReference<Fragment> targetFragment) {
        this.targetFragment = targetFragment;
    }

    /** Quote updates of the ticket's symbol, at most one every 300 ms. */
    public final void subscribeEvents() {
        subscriptions.add(EventBus.INSTANCE.listen(AlertUpdateEvent.class)
                .filter(event -> symbolInfo != null && symbolInfo.equals(event.getQuote().getSymbol()))
                .throttleLast(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showQuote(true)));
    }

    public final void unsubscribe() {
        subscriptions.clear();
    }

    /**
     * Builds the order from the ticket's arguments. A symbol the session does not hold shows an
     * error instead.
     */
    public final void applyOrderParams(String symbolId, int panelId, Double price, BigDecimal quantity,
                                       Integer productType, Integer side, Integer orderType, Integer accountId,
                                       Integer entryType, Order fullOrder, Double slPrice, Long slOffset,
                                       Double tpPrice, Long tpOffset) {
        ClientPanel clientPanel = ClientPanel.Companion.fromId(panelId);
        if (clientPanel != null) {
            panel = clientPanel;
        }
        SymbolInfo symbol = ServerApi.Instance.getConnection().getCache().getSymbols().get(new SymbolId(symbolId));
        OrderEntryView view = getView();
        if (symbol == null) {
            if (view != null) {
                view.showError(symbolId);
            }
            return;
        }
        ProductType product = productType != null ? ProductType.Companion.fromId(productType) : null;
        editor.buildOrder(symbol, panel, price, quantity, product, side, accountId, orderType,
                slPrice, slOffset, tpPrice, tpOffset, fullOrder, fullOrder != null);
        showOrder(entryType != null && entryType == 1);
    }

    /** Another symbol from the lookup: a new order for it, with the ticket's panel. */
    public final void onSymbolSelected(SymbolId symbolId) {
        SymbolInfo symbol = ServerApi.Instance.getConnection().getCache().getSymbols().get(symbolId);
        if (symbol == null) {
            return;
        }
        editor.buildOrder(symbol, panel, null, null, null, null, null, null,
                null, null, null, null, null, false);
        showOrder(false);
    }

    private void showOrder(boolean addOnly) {
        symbolInfo = editor.getSymbolInfo();
        editor.setVisible(true);
        // the account-risk box: while checked the quantity follows the risk
        editor.getLeverageOptions().setOnCheckedChanged(checked -> {
            editor.getMarketOperation().setQuantityFromRisk(checked);
            return Unit.INSTANCE;
        });
        OrderEntryView view = getView();
        if (view == null) {
            return;
        }
        view.hideError();
        view.setSymbolName(symbolInfo.getName());
        // the symbol's quote panel (its data source) under the ticket
        view.showDataSource(symbolInfo.getSymbolId());
        if (addOnly) {
            view.showAddCancelOnly();
        } else {
            view.showSendOrderOnly();
        }
        showQuote(false);
        refreshItems();
        view.scrollToTop();
    }

    private void showQuote(boolean animate) {
        OrderEntryView view = getView();
        if (view == null || symbolInfo == null) {
            return;
        }
        view.setBidPrice(symbolInfo.formatPrice(symbolInfo.getQuote().getBid(), true, true, com.lorrerel.profinanceapi.b.format.DetailLevel.NONE), animate);
        view.setAskPrice(symbolInfo.formatPrice(symbolInfo.getQuote().getAsk(), true, true, com.lorrerel.profinanceapi.b.format.DetailLevel.NONE), animate);
    }

    /**
     * The editor's fields in the ticket's order, the hidden ones left out. The account-risk box
     * (getLeverageOptions, an InputAccountRiskObject) is not among them: the rows' adapter
     * (MarketOperationAdapter) has no row kind for it.
     */
    private void refreshItems() {
        items.clear();
        if (editor.isActive()) {
            ViewObject<?>[] fields = {editor.getTimeInForceOptions(), editor.getOrderTypeOptions(), editor.getLotOptions(),
                    editor.getMarketSizeOptions(), editor.getRiskSizeOptions(), editor.getFixedSizeOptions(),
                    editor.getStopLossOptions(), editor.getTakeProfitOptions(), editor.getPriceOptions(),
                    editor.getQuantityBuyOptions(), editor.getMarginOptions(), editor.getTradeOptions(),
                    editor.getQuantitySellOptions(), editor.getStrategyOptions(), editor.getPositionCountOptions(),
                    editor.getCurrencyOptions(), editor.getStepOptions(), editor.getAccountOptions()};
            for (ViewObject<?> field : fields) {
                if (field.getVisible().invoke()) {
                    items.add(field);
                }
            }
        }
        OrderEntryView view = getView();
        if (view != null) {
            // the Send and Add buttons follow the side picked on the ticket
            if (editor.isActive() && editor.getMarketOperation().isSell()) {
                view.showSellStyle();
            } else {
                view.showBuyStyle();
            }
            view.refreshAdapter();
        }
    }

    /** Send: the editor asks for confirmation where the settings want it, then sends. */
    public final void requestOperation() {
        if (!editor.isActive()) {
            return;
        }
        String error = editor.getMarketOperation().getFundsError();
        OrderEntryView view = getView();
        if (error != null) {
            if (view != null) {
                view.showError(error);
            }
            return;
        }
        String restriction = getRestriction(editor.getCurrentOrder());
        if (restriction != null) {
            DialogManager.instance.createAlert(alert -> {
                alert.message(dialog -> restriction);
                return Unit.INSTANCE;
            });
            return;
        }
        editor.sendWithConfirmation(false);
    }

    /**
     * What keeps the order from being placed (OrderRestrictionChecker's first restriction of it as a market operation of
     * its account), or null. Its quantity is counted in the symbol's lot steps, so less than one step counts as none.
     */
    private static String getRestriction(Order order) {
        SymbolInfo symbol = order.getSymbolInfo();
        Account account = order.getAccount();
        if (symbol == null || account == null) {
            return null;
        }
        BigDecimal amount = order.getAmount() == null ? BigDecimal.ZERO : order.getAmount();
        int steps = symbol.getLotStep().signum() > 0 ? amount.divide(symbol.getLotStep(), 0, RoundingMode.DOWN).intValue()
                : amount.setScale(0, RoundingMode.DOWN).intValue();
        List<AlertQuote> restrictions = OrderRestrictionChecker.INSTANCE.checkMarketOperation(symbol, account, order,
                steps, !order.isPlaced(), order.getProductType(), false);
        return restrictions.isEmpty() ? null : AlertQuoteMapper.toMessage(restrictions.get(0));
    }

    /** Add: the built order goes back to the fragment that opened the ticket. */
    public final void subscribeOrders() {
        editor.prepareCurrentOrder(order -> {
            OrderEntryView view = getView();
            if (view != null) {
                view.notifyOrderSelected(order);
                view.closeView();
            }
            return Unit.INSTANCE;
        });
    }

    /** The symbol's data source panel (why its prices may be delayed or blocked). */
    /** The snapshot button: the symbol's snapshot quote screen. */
    public final void onCreateOrderClick() {
        OrderEntryView view = getView();
        if (view != null && symbolInfo != null) {
            view.showSnapshot(symbolInfo.getSymbolId());
        }
    }

    /** Cancel, back and lookup: the editor lets the order go and the ticket closes or looks up. */
    public final void showEmptyState() {
        editor.setActive(false);
        items.clear();
        OrderEntryView view = getView();
        if (view != null) {
            view.refreshAdapter();
            view.showSymbolLookup();
        }
    }
}
