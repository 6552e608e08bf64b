package com.lorrerel.view.main.delegate

import com.lorrerel.core.symbolinfo.MarginInfoProvider
import com.lorrerel.profinanceapi.trading.Order
import com.lorrerel.profinanceapi.utils.helpers.OrderMessageFactory

/** The order entry's margin panel: the risk and fee rows of the order being entered. */
class PortfolioPresenter(private val marginInfoProvider: MarginInfoProvider) {

    fun buildInfos(order: Order): List<Any> =
        marginInfoProvider.buildInfos(order, OrderMessageFactory.create(order), emptyList())
}
