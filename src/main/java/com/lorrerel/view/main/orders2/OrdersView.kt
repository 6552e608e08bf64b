package com.lorrerel.view.main.orders2

import com.lorrerel.mvp.MvpView
import com.lorrerel.utils.enums.OrderListTab

/**
 * The orders list (OrdersFragment) as its OrdersPresenter drives it: the tab switch and column
 * titles, the list and its empty and loading states, and the period action of the history tabs.
 */
interface OrdersView : MvpView {

    fun showOrderType(orderType: OrderListTab)

    fun setOrderTypeView(orderType: OrderListTab)

    fun setTradesMode(enabled: Boolean)

    fun selectItem(position: Int)

    fun showLoading()

    fun showEmptyState()

    fun hideEmptyState()

    fun refreshList()

    fun refreshAccountInfo()

    fun clearDetails()

    fun clearItems()
}
