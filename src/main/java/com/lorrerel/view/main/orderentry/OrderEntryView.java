/*
 * Callbacks through which TicketPresenter drives the order ticket: symbol name and bid/ask quotes,
 * the Send or Add/Cancel buttons and their buy or sell style, errors, and handing a built order
 * back before closing.
 */
package com.lorrerel.view.main.orderentry;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.model.symbol.SymbolId;
import com.lorrerel.profinanceapi.trading.Order;

/**
 * The order ticket (OrderEntryFragment) as TicketPresenter drives it.
 */
public interface OrderEntryView extends MvpView {

    void showDataSource(SymbolId symbolId);

    /** The symbol's snapshot quote screen. */
    void showSnapshot(SymbolId symbolId);

    void showSymbolLookup();

    void updateMarginOrder(Order order);

    /**
     * TicketPresenter calls closeView right after this.
     */
    void notifyOrderSelected(Order order);

    void setSymbolName(String value);

    void setDelayDataVisible(boolean value);

    /**
     * The animation flag is true for throttled quote updates and false when an order is first
     * shown.
     */
    void setBidPrice(String value, boolean animation);

    void setAskPrice(String value, boolean animation);

    void setSnapshotVisible(boolean enabled);

    void setSnapshotEnabled(boolean enabled);

    void hideError();

    void showError(String message);

    void hideLoading();

    void showLoading();

    /**
     * Chosen when the ticket's entry type is 1; otherwise showSendOrderOnly.
     */
    void showAddCancelOnly();

    void showSendOrderOnly();

    void showBuyStyle();

    void showSellStyle();

    void focusInput();

    void closeView();

    void refreshAdapter();

    void scrollToTop();

    void scrollToBottom();
}
