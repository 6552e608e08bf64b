package com.lorrerel.investing.ui.orderentry.model

import com.lorrerel.investing.ui.marketoperation.orderentry.OrderEntryType

/**
 * The portfolio screens name the order entry's entry type OrderEntryMode (an asset to sell, a
 * position to increase); it is the wizard's OrderEntryType.
 */
typealias OrderEntryMode = OrderEntryType
