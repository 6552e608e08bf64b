package com.lorrerel.investing.ui.orders;

import com.lorrerel.mvp.MvpView;
import com.lorrerel.utils.enums.OrderListTab;

import java.util.List;

/** The investing orders screen as its presenter drives it: the order rows, the tab switch, the column headers and the period button's word. */
public interface InvestingOrdersView extends MvpView {
    void showOrders(List<Object> items);

    void showPanels(List<OrderListTab> panels, OrderListTab current);

    void setOrderModeVisible(boolean visible);

    void setHeaderVisible(boolean visible);

    void setPlaceholderVisible(boolean visible);

    void resetHeaders();

    void setProgressVisible(boolean visible);

    void notifyVisibleItemsChanged();

    void setDefaultHeaders();

    void setProfitHeaders();

    void setPeriod(String period);
}
