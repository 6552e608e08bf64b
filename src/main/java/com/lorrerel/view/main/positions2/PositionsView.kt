package com.lorrerel.view.main.positions2

import com.lorrerel.mvp.MvpView
import com.lorrerel.profinanceapi.trading.Position

/**
 * The positions screen as WalletPresenter drives it (PositionsFragment implements it).
 */
interface PositionsView : MvpView {
    fun insertPosition(item: Position)

    fun showPosition(position: Position)

    fun showWarning()

    fun setToolbarVisible(visible: Boolean)

    fun clearItems()

    fun refreshItems()

    fun scrollToTop()

    fun setListVisible(showPlaceholder: Boolean)
}
