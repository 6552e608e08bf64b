package com.lorrerel.view.main.positions

import com.lorrerel.mvp.MvpView
import com.lorrerel.utils.enums.PositionListKind

/**
 * The positions-and-assets screen: a switch between the two lists above a container that holds
 * the chosen one.
 */
interface PositionsAndAssetsView : MvpView {
    fun selectPanel(panelType: PositionListKind)

    fun setSwitchVisible(visible: Boolean)

    fun setupSliderItems()
}
