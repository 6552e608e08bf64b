package com.lorrerel.view.main.products

import com.lorrerel.core.common.events.EventBus
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.profinanceapi.ServerApi
import com.lorrerel.profinanceapi.core.events.ProductsUpdatedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Switches the products screen between its tabs and keeps the subscriptions count in the tab title
 * (the products the account is subscribed to, ProductStatus.ACTIVE) while the screen is shown.
 * Both UIs use it; both select tabs by position.
 */
class ProductsPresenter : BasePresenter<ProductsView>() {
    private val disposables = CompositeDisposable()

    /** The trading screen's tab switch reports the position of the tab chosen (SliderBox.OnSelectListener), as the investing one does. */
    fun selectTab(index: Int) = onTabSelected(index)

    fun onTabSelected(index: Int) {
        if (index == 1) view?.showRequestsFragment() else view?.showSubscriptionsFragment()
    }

    fun resume() {
        updateSubscriptionsCount()
        disposables.add(EventBus.listen(ProductsUpdatedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateSubscriptionsCount() })
    }

    fun pause() {
        disposables.clear()
    }

    fun onResume() = resume()

    fun onPause() = pause()

    private fun updateSubscriptionsCount() {
        view?.updateSubscriptionsCount(ServerApi.Instance.executor.dataCache.products.values.count { ProductStatus.of(it) == ProductStatus.ACTIVE })
    }
}
