package com.lorrerel.investing.ui.operations

import com.lorrerel.mvp.MvpView
import com.lorrerel.profinanceapi.trading.AccountStatement

/** The investing account's operations list as its presenter fills it. */
interface InvestingOperationsView : MvpView {
    fun setPeriod(period: String)

    fun setOperations(operations: List<AccountStatement>)

    fun setEmpty(isEmpty: Boolean)

    fun setLoading(isLoading: Boolean)
}
