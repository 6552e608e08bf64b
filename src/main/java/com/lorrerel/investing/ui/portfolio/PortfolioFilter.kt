package com.lorrerel.investing.ui.portfolio

import com.lorrerel.utils.enums.OrderListTab
import com.lorrerel.velocity.R
import java.io.Serializable

/**
 * A panel of the investing portfolio: the page the portfolio opens on (the router's argument, kept
 * Serializable in the fragment's arguments). The portfolio selects the page of the same class.
 * key orders the panels, titleResId names its tab.
 */
sealed class PortfolioFilter(open val key: Int, open val titleResId: Int) : Serializable {

    /** The orders panel, opened on the given tab (working or filled orders). */
    data class StatusFilter @JvmOverloads constructor(
        override val key: Int = 1,
        override val titleResId: Int = R.string.working_orders,
        val tab: OrderListTab
    ) : PortfolioFilter(key, titleResId)

    /** The news panel. */
    data class NewsFilter @JvmOverloads constructor(
        override val key: Int = 2,
        override val titleResId: Int = R.string.investing_news
    ) : PortfolioFilter(key, titleResId)

    /** The open positions panel (PositionsFragment). */
    data class PositionsFilter @JvmOverloads constructor(
        override val key: Int = 4,
        override val titleResId: Int = R.string.open_positions
    ) : PortfolioFilter(key, titleResId)

    /** The assets (holdings) panel (AssetsFragment). */
    data class AssetsFilter @JvmOverloads constructor(
        override val key: Int = 5,
        override val titleResId: Int = R.string.pl_assets
    ) : PortfolioFilter(key, titleResId)

    /** The account's operations panel (InvestingOperationsFragment). */
    data class OperationsFilter @JvmOverloads constructor(
        override val key: Int = 6,
        override val titleResId: Int = R.string.investing_operations
    ) : PortfolioFilter(key, titleResId)

    /** The account panel (its operations). */
    data class AccountFilter @JvmOverloads constructor(
        override val key: Int = 3,
        override val titleResId: Int = R.string.oe_account
    ) : PortfolioFilter(key, titleResId)
}
