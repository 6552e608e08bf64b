/*
 * Contract for the investing host screen: shows notifications and order tickets, refreshes itself,
 * and opens the watchlist.
 */
package com.lorrerel.investing.ui;

import com.lorrerel.core.cells.NotificationRequest;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.Order;

public interface InvestingView extends MvpView {
    void showNotification(NotificationRequest notificationRequest);

    void showMarketOperationTicket(Order order);

    void updateScreen();

    void showWatchlist();
}
