package com.lorrerel.view.main.positions

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.lorrerel.mvp.BasePresenter
import com.lorrerel.utils.enums.PositionListKind
import com.lorrerel.velocity.R
import com.lorrerel.view.main.MainNavigator

/**
 * Shows the positions list or the assets list in the screen's container and keeps the switch on
 * the panel shown. The panel last shown is kept while the screen's scope lives, so coming back
 * without a requested panel shows it again.
 */
class PositionsAndAssetsPresenter(
    private val context: Context,
    private val router: MainNavigator
) : BasePresenter<PositionsAndAssetsView>() {

    private var panel = PositionListKind.POSITIONS

    override fun attachView(view: PositionsAndAssetsView) {
        super.attachView(view)
        view.setupSliderItems()
        view.setSwitchVisible(true)
    }

    /** A null panel keeps the one shown last. */
    fun selectPanel(panelType: PositionListKind?, fragmentManager: FragmentManager) {
        panel = panelType ?: panel
        view?.selectPanel(panel)
        when (panel) {
            PositionListKind.POSITIONS -> router.showPositions(R.id.positions_and_assets_container, fragmentManager)
            PositionListKind.ASSETS -> router.showAssets(R.id.positions_and_assets_container, fragmentManager)
        }
    }

    /** The switch reports the position of the item picked: positions first, then assets. */
    fun selectPanelById(index: Int, fragmentManager: FragmentManager) {
        val panelType = PositionListKind.values().firstOrNull { it.key == index } ?: return
        if (panelType != panel) selectPanel(panelType, fragmentManager)
    }
}
