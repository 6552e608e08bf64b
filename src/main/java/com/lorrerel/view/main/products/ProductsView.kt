package com.lorrerel.view.main.products

import com.lorrerel.mvp.MvpView

/**
 * The market data products screen: a Subscriptions tab and a Requests tab, the first titled with
 * the number of subscriptions.
 */
interface ProductsView : MvpView {
    fun updateSubscriptionsCount(count: Int)

    fun showSubscriptionsFragment()

    fun showRequestsFragment()
}
