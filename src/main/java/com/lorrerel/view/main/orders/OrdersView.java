/*
 * Callbacks the presenter uses for loading, empty state, list refresh and one order's details.
 */
package com.lorrerel.view.main.orders;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.profinanceapi.trading.OrderFilter;

public interface OrdersView extends MvpView {
    void setEmptyState(boolean empty);

    void refreshList();

    void setLoading(boolean loading);

    void showOrder(OrderFilter order);
}
