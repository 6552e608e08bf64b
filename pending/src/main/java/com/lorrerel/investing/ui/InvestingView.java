package com.lorrerel.investing.ui;

import com.lorrerel.core.cells.NotificationRequest;
import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.Order;

public interface InvestingView extends MvpView {
    void showNotificationRequest(NotificationRequest notificationRequest);

    void showOrderInfo(Order order);

    void showWatchlist();
}
