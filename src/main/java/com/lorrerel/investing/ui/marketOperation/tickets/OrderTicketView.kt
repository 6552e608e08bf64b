package com.lorrerel.investing.ui.marketOperation.tickets

import com.lorrerel.mvp.MvpView
import com.lorrerel.profinanceapi.trading.SymbolInfo

/** The ticket shown after an order is placed, filled or refused, as its presenter fills it. */
interface OrderTicketView : MvpView {
    fun refresh()

    fun setTitle(title: String)

    fun setSymbol(symbol: SymbolInfo)

    fun setHeader(header: String)

    fun setInfo(info: String, total: String)

    fun setRejectInfo(info: String?)

    fun updateItems()
}
